/*
 * Builds alert dialogs that touching outside cannot dismiss, keeping the most recently created one
 * in the dialog field; showDialog creates and shows in one call.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.alert.AlertBuilder;
import androidx.appcompat.app.AlertDialog;
import app.request.DispatchTask;

public final class DialogBuilder extends AlertBuilder {
    public AlertDialog dialog = null;

    public DialogBuilder(Context context) {
        super(context);
        new DispatchTask(this, 19);
        new Handler(Looper.getMainLooper());
    }

    public final AlertDialog showDialog() {
        AlertDialog dlg = create();
        dlg.show();
        return dlg;
    }

    @Override // app.alert.AlertBuilder
    public final AlertDialog create() {
        // Every creation path, showDialog included, goes through this override, so the
        // outside-touch setting always applies.
        this.dialog = super.create();
        this.dialog.setCanceledOnTouchOutside(false);
        return this.dialog;
    }
}
