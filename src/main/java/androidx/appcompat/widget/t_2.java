package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real AppCompatButton under the name the code uses.
 */
public class t_2 extends AppCompatButton {

    public t_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
