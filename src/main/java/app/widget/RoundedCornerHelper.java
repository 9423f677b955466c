package app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Corner rounding of an ad page; the pages are drawn with square corners.
 */
public final class RoundedCornerHelper {
    public RoundedCornerHelper(Context context, AttributeSet attrs) {
    }
}
