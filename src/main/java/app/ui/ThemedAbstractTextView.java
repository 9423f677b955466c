/*
 * Abstract base passing context, attributes and default style straight to
 * androidx.appcompat.widget.t_2.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ThemedAbstractTextView extends androidx.appcompat.widget.t_2 {
    public ThemedAbstractTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
