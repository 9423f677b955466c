/*
 * Abstract base passing context, attributes and default style straight to
 * androidx.appcompat.widget.B_2.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ThemedAbstractWidget extends androidx.appcompat.widget.B_2 {
    public ThemedAbstractWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
