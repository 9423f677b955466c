/*
 * Handles the result of picking a backup file. When a file was chosen, it shows a progress dialog
 * and starts a RestoreTask on a new thread; any other outcome restarts the app. It also receives
 * each unzipped entry during the restore and pushes a progress update to the UI thread.
 */
package app.backup;

import app.storage.StorageUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util3.ZipProgressListener;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.WorkingDir.RestoreWorkingDirActivity;

import java.util.zip.ZipEntry;

public final class RestoreResultCallback implements ActivityResultCallback<ActivityResult> , ZipProgressListener {
    public final RestoreWorkingDirActivity activity;

    public RestoreResultCallback(RestoreWorkingDirActivity activity) {
        this.activity=activity ;
    }

    @Override public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if(result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            final String fileName = activity.queryDisplayName(uri);
            activity.showProgress(activity.getString(R.string.options_restore), activity.getString(R.string.restore_working_dir_msg, fileName));

            final String workingPath = StorageUtils.getWorkingDir().getPath();
            // With a working dir of /x/work, restorePath is /x/work_RESTORE and oldPath is
            // /x/work_OLD, so all three sit side by side.
            final String restorePath = StorageUtils.getWorkingDir().getPath() + "_RESTORE";
            final String oldPath = StorageUtils.getWorkingDir().getPath() + "_OLD";
            new Thread(new RestoreTask(activity, uri, fileName, restorePath, oldPath, workingPath)).start();
        } else activity.restartApp();
    }

    @Override public void onBackupEntry(ZipEntry e) {
        activity.unzippedCount++;
        // Action 1 makes RestoreUiUpdater animate the dialog towards the new unzippedCount.
        activity.runOnUiThread(new RestoreUiUpdater(activity, 1));
        Log.e("restore", "unzip file "+ e.getName());
    }
}
