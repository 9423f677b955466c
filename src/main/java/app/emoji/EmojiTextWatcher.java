/*
 * Watches an EditText's edits and, while enabled, hands each changed range to k_2 for processing;
 * the value of k_2.a().b() decides the path. A value of 1 processes the range at once, 0 and 3
 * register a lazily created EmojiRefreshCallback through g, and any other value does nothing. The
 * static refreshEmojis reprocesses the whole text and restores the selection; EmojiRefreshCallback
 * uses it for EditText views.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.k_2;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public final boolean skipInitCheck;
    public boolean enabled;
    public EmojiRefreshCallback refreshCallback;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.skipInitCheck = false;
        this.enabled = true;
    }

    public static void refreshEmojis(EditText editText, int mode) {
        // Only mode 1 does any work, and a null view or one not attached to a window is skipped.
        if (mode != 1 || editText == null || !editText.isAttachedToWindow()) return;

        Editable editable = editText.getEditableText();
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        k_2 instance = k_2.a();

        int length = 0;
        if (editable != null) {
            length = editable.length();
        }

        instance.f(editable, 0, length);

        // Restores the selection read before f ran, using whichever endpoints are non-negative; if
        // both are negative, no selection is set.
        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(editable, selStart, selEnd);
        } else if (selStart >= 0) {
            Selection.setSelection(editable, selStart);
        } else if (selEnd >= 0) {
            Selection.setSelection(editable, selEnd);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText = this.editText;
        if (editText.isInEditMode()) return;
        if (!this.enabled || (!this.skipInitCheck && k_2.k == null)) return;
        // i2 is the replaced length and i3 the inserted length, so only edits that do not shrink
        // the text are processed, over [i, i + i3). Example: i=5, i3=2 covers 5 to 7.
        if (i2 > i3 || !(charSequence instanceof Spannable)) return;

        int b = k_2.a().b();
        if (b != 0) {
            if (b == 1) {
                k_2.a().f((Spannable) charSequence, i, i + i3);
                return;
            } else if (b != 3) {
                return;
            }
        }

        k_2 instance = k_2.a();
        // One callback is created per watcher and reused for every later registration.
        if (this.refreshCallback == null) {
            this.refreshCallback = new EmojiRefreshCallback(editText);
        }
        instance.g(this.refreshCallback);
    }
}
