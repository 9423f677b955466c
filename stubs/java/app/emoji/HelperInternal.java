// Minimal stand-in for emoji2-views-helper's EmojiTextViewHelper.HelperInternal, the base of EmojiTextHelper and EmojiTextViewHelper: pass-through defaults.
package app.emoji;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

public abstract class HelperInternal {
    public boolean isEnabled() {
        return false;
    }

    public void refreshTransformation(boolean z) {
    }

    public void setEnabled(boolean z) {
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    public InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        return inputFilterArr;
    }
}
