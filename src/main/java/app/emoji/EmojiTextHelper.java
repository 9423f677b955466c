package app.emoji;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;


/**
 * Forwards to EmojiTextViewHelper only while EmojiCompat is configured. Otherwise filters and
 * transformations pass through unchanged.
 */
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
        if (!EmojiCompat.isConfigured()) return;
        this.helper.refreshTransformation(z);
    }

    @Override
    public final void setEnabled(boolean z) {
        boolean z2 = !EmojiCompat.isConfigured();
        EmojiTextViewHelper helper = this.helper;
        // With EmojiCompat not configured, only the flag is stored and the view is not touched. Later forwarded
        // calls read the stored flag.
        if (z2) {
            helper.enabled = z;
        } else {
            helper.setEnabled(z);
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!EmojiCompat.isConfigured()) return transformationMethod;
        return this.helper.wrapTransformationMethod(transformationMethod);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!EmojiCompat.isConfigured()) return inputFilterArr;
        return this.helper.getFilters(inputFilterArr);
    }
}
