/*
 * Updates the backup screen on the UI thread: mode 0 shows the backup-failed dialog, and any other
 * mode animates the progress bar to the number of zipped entries.
 */
package app.backup;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.WorkingDir.BackupWorkingDirActivity;

import app.ui.DialogBuilder;

public final class UiTask implements Runnable {
    public final int mode;
    public final BackupWorkingDirActivity activity;

    public UiTask(BackupWorkingDirActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BackupWorkingDirActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.getClass();
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.options_backup);
                builder.setMessage(R.string.backup_failed_msg);
                builder.setPositiveButton(17039370, new WorkingDirDialogClickListener(activity, 0));
                builder.showDialog();
                return;
            default:
                // Animates over 500 ms to the count read at run time, which may already be higher
                // than when the task was posted.
                activity.progressDialog.animateProgress(activity.zippedCount, 500L);
                return;
        }
    }
}
