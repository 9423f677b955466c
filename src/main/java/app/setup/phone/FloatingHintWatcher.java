/*
 * Switches an EditText between two looks: while empty it keeps its hint, its drawables and its
 * original text metrics, and once it has text it shows floatingTextSize with no hint or drawables.
 * The caller must set every public field, editText above all, before any text changes.
 */
package app.setup.phone;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.EmptyTextWatcher;

/**
 * a text watcher that switches the input between its hint styling and its text styling
 */
public final class FloatingHintWatcher extends EmptyTextWatcher {
    public EditText editText;
    public boolean isFloating;
    public CharSequence savedHint;
    /**
     * When not null, it needs at least four entries, which go to the left, top, right and bottom
     * slots; when null, drawables stay cleared after the text is emptied.
     */
    public Drawable[] savedDrawables;

    /**
     * All sizes are in pixels, because they are applied with COMPLEX_UNIT_PX.
     */
    public float originalTextSize;
    public float originalScaleX;
    public float originalLetterSpacing;
    public float floatingTextSize;

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        int len = text.length();
        TextView textView = editText;
        Drawable[] d;

        // isFloating limits the work to transitions: typing "a" and then "ab" restyles only once,
        // on the first character.
        if (len == 0 && isFloating) {
            isFloating = false;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            textView.setTextScaleX(originalScaleX);
            textView.setLetterSpacing(originalLetterSpacing);
            textView.setHint(savedHint);
            if ((d = savedDrawables) != null) {
                textView.setCompoundDrawables(d[0], d[1], d[2], d[3]);
            }
        } else if (text.length() > 0 && !isFloating) {
            isFloating = true;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, floatingTextSize);
            textView.setTextScaleX(1.0f);
            textView.setLetterSpacing(0f);
            textView.setHint(null);
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
