/*
 * Button handler for the working-directory dialogs: which 0 relaunches into the restore activity
 * and any other value into the backup activity, through AppUtils.relaunchActivity with the owner's
 * A().
 */
package app.main;

import android.content.DialogInterface;

import app.util3.AppUtils;

import com.ellelio.mobilefax.WorkingDir.BackupWorkingDirActivity;
import com.ellelio.mobilefax.WorkingDir.RestoreWorkingDirActivity;

public final class WorkingDirDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final OptionsFragment owner;

    public WorkingDirDialogListener(OptionsFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i2) {
        // The button index i2 is ignored, so every button this listener serves starts the same
        // activity.
        switch (which) {
            case 0 :
                AppUtils.relaunchActivity(owner.A(), RestoreWorkingDirActivity.class);
                return;
            default :
                AppUtils.relaunchActivity(owner.A(), BackupWorkingDirActivity.class);
                return;
        }
    }
}
