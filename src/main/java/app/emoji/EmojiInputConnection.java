/*
 * Wraps an editor's InputConnection so that each deletion request from an input method first goes
 * to EditHelper.handleDeleteSurroundingText with the view's current editable text. The wrapped
 * connection handles the deletion only when that call returns false. When the static field k_2.k
 * is set, k_2.a().b() returns 1 and outAttrs is non-null, the constructor writes two extras into
 * the EditorInfo: an int read from the metadata table and a replaceAll flag of false.
 */
package app.emoji;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.emoji2.text.k_2;

import compat.EditHelper;
import compat.MetadataHolder;

import emojidata.MetadataTable;

import java.nio.ByteBuffer;

import repo.MetadataStore;

import table.FlatTable;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final EditHelper editorHelper;

    public EmojiInputConnection(TextView textView, InputConnection inputConnection, EditorInfo outAttrs) {
        // Passing false as the mutable argument means the wrapped target cannot be swapped later
        // through setTarget.
        super(inputConnection, false);
        this.textView = textView;
        editorHelper = new EditHelper(12);
        if (k_2.k != null) {
            k_2 emojiCompat = k_2.a();
            if (emojiCompat.b() == 1 && outAttrs != null) {
                // EditorInfo.extras may arrive null, so a fresh Bundle is created before the puts
                // below use it.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                MetadataHolder internal = emojiCompat.e;
                BaseBundle extras = outAttrs.extras;
                MetadataStore store = (MetadataStore) internal.repo;
                FlatTable metadataList = (MetadataTable) store.list;
                // Report the metadata version of the loaded emoji font to the editor.
                int offset = metadataList.offset(4);
                // A zero offset is treated as an absent field and reported as 0; otherwise the int
                // is read at offset plus the table's position within its ByteBuffer.
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        offset != 0 ? ((ByteBuffer) metadataList.buffer).getInt(offset + metadataList.position) : 0);
                outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        Editable text = textView.getEditableText();
        // The false flag selects char-based counting, and the code-point variant below passes
        // true. The wrapped connection is called only if the helper returns false.
        return EditHelper.handleDeleteSurroundingText(this, text, i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        Editable text = textView.getEditableText();
        return EditHelper.handleDeleteSurroundingText(this, text, i, i2, true)
                || super.deleteSurroundingTextInCodePoints(i, i2);
    }
};
