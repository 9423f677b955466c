/*
 * Starts the backup thread when the document picker returns a destination, and counts zipped
 * entries for the progress bar while the backup runs.
 */
package app.backup;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.WorkingDir.BackupWorkingDirActivity;

import app.storage.StorageUtils;
import app.util3.ZipProgressListener;

import java.util.zip.ZipEntry;

public final class BackupPickerCallback implements ActivityResultCallback, ZipProgressListener {

    public final BackupWorkingDirActivity activity;

    public BackupPickerCallback(BackupWorkingDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        BackupWorkingDirActivity activity = this.activity;
        activity.getClass();
        // -1 is RESULT_OK; a cancelled pick or a result without a Uri skips the backup and
        // restarts the app instead.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null && intent.getData() != null) {
                Uri data = intent.getData();
                String itemName = activity.queryDisplayName(data);
                activity.showProgress(activity.getString(R.string.options_backup), activity.getString(R.string.backup_creating_msg, itemName));
                String path = StorageUtils.getWorkingDir().getPath();
                // Target, data and extra become the activity, the working-directory path and the
                // chosen Uri, matching case 0 of BackgroundTask.
                new Thread(new BackgroundTask(activity, path, data, 0)).start();
                return;
            }
        }
        activity.restartApp();
    }

    /**
     * Called from the zipping thread for each entry; the count rises here and the progress
     * animation is posted to the UI thread through UiTask mode 1.
     */
    @Override
    public void onBackupEntry(ZipEntry zipEntry) {
        BackupWorkingDirActivity activity = this.activity;
        activity.zippedCount++;
        activity.runOnUiThread(new UiTask(activity, 1));
        if (zipEntry != null) {
            Log.e("backup", "zip file " + zipEntry.getName());
        }
    }
}
