package app.emoji;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import compat.EditHelper;

/**
 * Deletions go to EditHelper first, and reach the wrapped connection only when the helper returns
 * false.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final EditHelper editorHelper;

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo outAttrs) {
        super(inputConnection, false);
        this.textView = textView;
        editorHelper = new EditHelper(12);
        // Extras are written only when EmojiCompat is configured and has loaded (state 1).
        // Otherwise outAttrs is left as it was.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            if (emojiCompat.getLoadState() == 1 && outAttrs != null) {
                // Reports the metadata version of the loaded emoji font and replaceAll to the
                // editor.
                emojiCompat.updateEditorInfo(outAttrs);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        Editable text = textView.getEditableText();
        // The last argument is false here and true in the code-point variant, matching the unit
        // each method receives.
        return EditHelper.handleDeleteSurroundingText(this, text, i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        Editable text = textView.getEditableText();
        return EditHelper.handleDeleteSurroundingText(this, text, i, i2, true)
                || super.deleteSurroundingTextInCodePoints(i, i2);
    }
};
