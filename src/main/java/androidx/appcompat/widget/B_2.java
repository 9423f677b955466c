package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real AppCompatImageButton under the name the code uses.
 */
public class B_2 extends AppCompatImageButton {

    public B_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
