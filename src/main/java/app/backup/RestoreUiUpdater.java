/*
 * A runnable posted to the UI thread by the restore code. Action 0 shows the final result message
 * in a dialog, and any other value advances the progress dialog.
 */
package app.backup;

import app.ui.DialogBuilder;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.WorkingDir.RestoreWorkingDirActivity;

public final class RestoreUiUpdater implements Runnable {
    public final int action;
    public final RestoreWorkingDirActivity activity;
    public RestoreUiUpdater(RestoreWorkingDirActivity activity, int action) {
        super();
        this.action=action ;
        this.activity=activity ;
    }
    @Override public void run() {
        switch(action) {
            case 0:
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.options_restore);
                builder.params.message = activity.resultMessage;
                // Listener action 1 restarts the app through the restore activity when OK is
                // pressed.
                builder.setPositiveButton(android.R.string.ok, new WorkingDirDialogClickListener(activity, 1));
                builder.showDialog();
                break;
            default:
                // Animates to the current unzippedCount, passing 500L as the animation argument.
                activity.progressDialog.animateProgress(activity.unzippedCount, 500L);
                break;
        }
    }
}
