package backup;

import android.app.Dialog;

import com.ellelio.mobilefax.WorkingDir.UpdateAndroid11$CopyDirActivity;

import java.io.File;

/**
 * One move of the legacy folder: its activity and dialog, the number of entries to copy, and the
 * legacy folder, renamed to "_OLD" when the copy is done.
 */
public final class CopyJob {
    public final UpdateAndroid11$CopyDirActivity activity;
    public final Dialog dialog;
    public final int total;
    public final File destination;

    public CopyJob(UpdateAndroid11$CopyDirActivity activity, Dialog dialog, int total, File destination) {
        this.activity = activity;
        this.dialog = dialog;
        this.total = total;
        this.destination = destination;
    }
}
