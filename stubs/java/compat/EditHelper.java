// Minimal stand-in for emoji2-views-helper's delete helper as EmojiInputConnection calls it: EmojiCompat's own surrounding-text delete.
package compat;

import android.text.Editable;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiCompat;

public final class EditHelper {
    public final int kind;

    public EditHelper(int kind) {
        this.kind = kind;
    }

    public static boolean handleDeleteSurroundingText(InputConnection connection, Editable editable, int before, int after, boolean inCodePoints) {
        return EmojiCompat.handleDeleteSurroundingText(connection, editable, before, after, inCodePoints);
    }
}
