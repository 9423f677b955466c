/*
 * Guards an EmojiTextViewHelper with a check of the static field k_2.k. While that field is null,
 * the transformation and filter calls return their input unchanged and refreshTransformation does
 * nothing. setEnabled still records the flag in that state, but it writes helper.enabled directly,
 * so the view's transformation and filters stay untouched until k_2.k is set.
 */
package app.emoji;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import androidx.emoji2.text.k_2;


public final class EmojiTextHelper extends HelperInternal {

    public final EmojiTextViewHelper helper;

    public EmojiTextHelper(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView);
    }

    @Override
    public final boolean isEnabled() {
        return helper.isEnabled();
    }

    @Override
    public final void refreshTransformation(boolean z) {
        if (!(k_2.k != null)) return;
        this.helper.refreshTransformation(z);
    }

    @Override
    public final void setEnabled(boolean z) {
        boolean z2 = k_2.k == null;
        EmojiTextViewHelper helper = this.helper;
        if (z2) {
            helper.enabled = z;
        } else {
            helper.setEnabled(z);
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!(k_2.k != null)) return transformationMethod;
        return this.helper.wrapTransformationMethod(transformationMethod);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!(k_2.k != null)) return inputFilterArr;
        return this.helper.getFilters(inputFilterArr);
    }
}
