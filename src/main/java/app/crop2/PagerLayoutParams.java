/*
 * Layout parameters for pager children, adding a width factor, a decor flag, a gravity and a
 * needs-measure flag. Both constructors only pass their arguments to the ViewGroup.LayoutParams
 * ones, so the added fields start at Java defaults.
 */
package app.crop2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public float widthFactor;
    public boolean isDecor;
    public int gravity;
    public boolean needsMeasure;

    public PagerLayoutParams(final int width, final int height) {
        super(width, height);
    }

    public PagerLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
