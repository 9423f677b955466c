/*
 * Click handler for a TextInputDialog's buttons: action 0 forwards to the dialog's confirm
 * listener if one is set, and any other action cancels the dialog.
 */
package app.ui;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int action;
    public final TextInputDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // With no confirm listener the confirm button does nothing and the dialog stays
                // open.
                if (this.dialog.confirmListener != null) {
                    this.dialog.confirmListener.onConfirm(this.dialog);
                    return;
                }
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }

    public DialogButtonClickListener(TextInputDialog inputDialog, int i) {
        this.action = i;
        this.dialog = inputDialog;
    }
}
