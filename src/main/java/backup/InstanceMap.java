/*
 * Holds what a background copy needs and, when run, passes both folders and a new CopyJob to the
 * activity's static copyDirectory.
 */
package backup;

import android.app.Dialog;

import com.ellelio.mobilefax.WorkingDir.UpdateAndroid11$CopyDirActivity;

import java.io.File;

/**
 * Copies the legacy folder into the new one off the UI thread.
 */
public final class InstanceMap implements Runnable {
    public final UpdateAndroid11$CopyDirActivity activity;
    public final File source;
    public final File target;
    public final Dialog dialog;
    public final int total;

    public InstanceMap(UpdateAndroid11$CopyDirActivity activity, File source, File target, Dialog dialog, int total) {
        this.activity = activity;
        this.source = source;
        this.target = target;
        this.dialog = dialog;
        this.total = total;
    }

    @Override
    public final void run() {
        // The CopyJob gets source rather than target as its folder, because the legacy folder is
        // the one renamed to "_OLD" once copying ends.
        UpdateAndroid11$CopyDirActivity.copyDirectory(this.source, this.target,
                new CopyJob(this.activity, this.dialog, this.total, this.source));
    }
}
