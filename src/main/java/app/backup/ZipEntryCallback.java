package app.backup;

import android.content.Intent;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.WorkingDir.RestoreWorkingDirActivity;

import java.io.File;
import java.util.zip.ZipEntry;

import app.crop.PathCallback2;
import app.fax.FaxDatabaseHolder;
import app.util3.ZipProgressListener;

/**
 * Called by AppUtils.extractZipEntries for every entry. Kind 0 (restore): counts the entries read
 * and those found on disk under the restore folder, then forwards the entry to the listener. Kind 6
 * (an edited fax saved as an archive) files the saved copy and closes the editor.
 */
public final class ZipEntryCallback implements PathCallback2 {
    public final Object owner;
    public final Object listener;
    public final Object path;
    public final int kind;

    public ZipEntryCallback(Object owner, Object listener, Object path, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.path = path;
        this.kind = kind;
    }

    public final void onEntry(ZipEntry zipEntry) {
        switch (this.kind) {
            case 0: {
                RestoreWorkingDirActivity activity = (RestoreWorkingDirActivity) this.owner;
                activity.filesRead++;
                if (new File((String) this.path, zipEntry.getName()).exists()) {
                    activity.filesWritten++;
                }
                ((ZipProgressListener) this.listener).onBackupEntry(zipEntry);
            } break;
            default:
                break;
        }
    }

    @Override
    public final void onFileReady(String path) {
        if (this.kind == 6) {
            FaxDatabaseHolder.database.insertFile(path, (String) this.listener, (String) this.path);
            ((ImageEditor) this.owner).finishWithResult(-1, new Intent().putExtra("outFilePath", path));
        }
    }
}
