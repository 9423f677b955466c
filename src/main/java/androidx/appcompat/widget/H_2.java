package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real AppCompatRadioButton under the name the code uses.
 */
public class H_2 extends AppCompatRadioButton {

    public H_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
