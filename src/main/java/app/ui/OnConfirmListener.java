/*
 * Receives the dialog on confirm; TextInputDialog calls it from its confirm button and its key
 * handler.
 */
package app.ui;

import android.content.DialogInterface;

public interface OnConfirmListener {
    void onConfirm(DialogInterface dialog);
}
