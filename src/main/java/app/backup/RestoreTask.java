/*
 * Runs a restore off the UI thread in two passes over the picked zip. The first pass only walks
 * entry names to check that at least one starts with FAX_BACKUP_, counting entries for the
 * progress maximum. The second unzips into restorePath and then swaps it in for the working
 * directory, but only if twice the file's reported size fits in free space. Every failure path
 * deletes restorePath, stores resultMessage and posts RestoreUiUpdater action 0 to show it.
 */
package app.backup;

import app.storage.StorageUtils;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import app.util3.AppUtils;
import app.util3.UiUtils;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.WorkingDir.RestoreWorkingDirActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class RestoreTask implements Runnable {
    public final RestoreWorkingDirActivity activity;
    public final Uri uri;
    public final String fileName;
    public final String workingPath;
    public final String restorePath;
    public final String oldPath;

    public RestoreTask(RestoreWorkingDirActivity activity, Uri uri, String fileName, String restorePath, String oldPath, String workingPath) {
        this.activity=activity ;
        this.uri=uri ;
        this.fileName=fileName ;
        this.workingPath=workingPath ;
        this.restorePath=restorePath ;
        this.oldPath=oldPath ;
    }

    @Override public void run() {
        boolean success = false;
        //A valid backup contains at least one FAX_BACKUP_ entry
        try(ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
            FileInputStream input = new FileInputStream(pfd.getFileDescriptor())) {
            try(ZipInputStream zip = new ZipInputStream(input)) {
                int nfiles = 0;
                while(true) {
                    ZipEntry e = zip.getNextEntry();
                    if(e == null) break;

                    nfiles++;
                    final String name = e.getName();
                    if(name.startsWith("FAX_BACKUP_")) success = true;
                    zip.closeEntry();
                }
                // entryCount is only updated for a valid backup; it becomes the progress dialog
                // maximum in the second pass.
                if(success) activity.entryCount =nfiles;
            }
        } catch(IOException | IllegalArgumentException e) { e.printStackTrace();
            success = false;
        }

        if(success) {
            //Calculate size to restore
            long storageSize;
            try(Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                cursor.moveToFirst();
                storageSize = cursor.getLong(sizeIndex);
            }

            // Twice the archive size is required; availableSize is then reused to hold the
            // shortfall, which is zero when free space already covers it.
            long requiredSize = storageSize * 2;
            long availableSize = AppUtils.getAvailableBytes(StorageUtils.getWorkingDir());
            availableSize = Math.max(requiredSize - availableSize, 0L);

            long availableMb = 0;
            if(availableSize > 0) {//não tem espaço interno
                // The shortfall is converted to whole MB plus one, then above 10 MB it is rounded
                // up to the next multiple of ten. A 10485760-byte shortfall gives 11, which
                // becomes 20; a 5 MB shortfall gives 6 and stays.
                availableMb = availableSize / 1048576+1;
                if(availableMb > 10) availableMb = (availableMb / 10 + 1) * 10;//round sizeMb
            }

            if(availableMb == 0) {
                activity.progressDialog.setMax(activity.entryCount);
                activity.progressDialog.format = "%d/%d";
                activity.progressDialog.sendUpdate();

                boolean unzipped;
                try(ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(uri, "r");
                    FileInputStream input = new FileInputStream(pfd.getFileDescriptor())) {
                    // Clears leftovers from an earlier attempt so the unzip starts from an empty
                    // restorePath.
                    AppUtils.deletePath(restorePath);
                    final RestoreResultCallback unzip_callback = new RestoreResultCallback(activity);
                    activity.filesRead =0;
                    activity.filesWritten =0;
                    unzipped = AppUtils.unzipStream(input, restorePath, new ZipEntryCallback(activity, unzip_callback, restorePath, 0));
                } catch(IOException e) { e.printStackTrace();
                    unzipped = false;
                }

                // Besides unzipStream's result, the read and written counters reset above must
                // match before the working directory is replaced.
                if (unzipped && activity.filesWritten == activity.filesRead) {
                    //Current working dir becomes the _OLD dir, restored dir becomes the working dir
                    AppUtils.deletePath(oldPath);
                    // oldPath was emptied first so the current working directory can move there,
                    // and only then can restorePath take the working path. Ad and cache are then
                    // dropped from the old copy.
                    AppUtils.moveFile(workingPath, oldPath);
                    AppUtils.moveFile(restorePath, workingPath);
                    AppUtils.deleteRecursive(new File(oldPath, "Ad"));
                    AppUtils.deleteRecursive(new File(oldPath, "cache"));
                    UiUtils.sleep(1000L);
                    activity.progressDialog.dismiss();
                    // On success the app restarts directly, skipping the cleanup and result dialog
                    // below.
                    activity.restartApp();
                    return;
                }
                activity.resultMessage = activity.getString(R.string.restore_failed_msg, fileName);
            } else activity.resultMessage = activity.getString(R.string.restore_needed_space_msg, availableMb);
        } else activity.resultMessage = activity.getString(R.string.restore_failed_msg, fileName);

        //Deleta pasta restore
        AppUtils.deletePath(restorePath);

        //Fecha o diálogo e mostra mensagem
        UiUtils.sleep(1000L);
        activity.progressDialog.dismiss();
        // Action 0 shows resultMessage in a dialog whose OK button restarts the app.
        activity.runOnUiThread(new RestoreUiUpdater(activity, 0));
    }
}
