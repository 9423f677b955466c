package app.backup;

import android.app.Activity;
import android.content.Intent;

import com.ellelio.mobilefax.WorkingDir.UpdateAndroid11$CopyDirActivity;

import app.ui.ProgressDialog;

/**
 * Posted step: kind 0 moves the folder-move dialog to the files copied so far; kind 12 starts the
 * given intent and finishes the activity.
 */
public final class ActivityStarter implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ActivityStarter(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ProgressDialog) this.arg).animateProgress(((UpdateAndroid11$CopyDirActivity) this.owner).copiedCount, 0L);
                break;
            case 12: {
                Activity activity = (Activity) this.owner;
                activity.startActivity((Intent) this.arg);
                activity.finish();
            } break;
            default:
                break;
        }
    }
}
