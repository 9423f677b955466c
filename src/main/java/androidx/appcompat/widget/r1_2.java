package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real SwitchCompat under the name the code and its layouts use.
 */
public class r1_2 extends SwitchCompat {

    public r1_2(Context context) {
        super(context);
    }

    public r1_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the on and off texts again, once emoji are loaded. */
    public final void c() {
        setTextOn(getTextOn());
        setTextOff(getTextOff());
    }
}
