package edit;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.fax.FaxListFragment;
import app.ui.OnConfirmListener;
import app.ui.TextInputDialog;

/**
 * Confirms a text field of a dialog. Kind 9 stores the entered text as the subject of a fax list
 * row (an empty text clears it) and reloads the list.
 */
public final class EditFieldListener implements OnConfirmListener {
    public final Object owner;
    public final long id;
    public final int kind;

    public EditFieldListener(Object owner, long id, int kind) {
        this.owner = owner;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void onConfirm(DialogInterface dialog) {
        FaxListFragment fragment = (FaxListFragment) owner;
        String text = ((TextInputDialog) dialog).getEditText().getText().toString();
        ContentValues values = new ContentValues();
        values.put("subject", TextUtils.isEmpty(text) ? null : text);
        fragment.sortOrder.updateRecord(id, values);
        fragment.scheduleReload();
        dialog.dismiss();
    }
}
