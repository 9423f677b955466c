/*
 * A dialog button listener whose action number picks what the press does: restart, open the main
 * activity, finish it, or try to open a store page.
 */
package app.backup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util3.AppUtils;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.WorkingDir.BackupWorkingDirActivity;
import com.ellelio.mobilefax.WorkingDir.RestoreWorkingDirActivity;
import com.ellelio.mobilefax.WorkingDir.UpdateAndroid11$CopyDirActivity;

public final class WorkingDirDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int action;

    public WorkingDirDialogClickListener(Context context, int action) {
        this.action = action;
        this.context=context ;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Each case casts context to a specific activity, so the listener must be built with
            // the activity type its action expects or a ClassCastException follows.
            case 0: ((BackupWorkingDirActivity)context).restartApp(); break;
            case 1: ((RestoreWorkingDirActivity)context).restartApp(); break;
            case 2: AppUtils.openMainActivity((UpdateAndroid11$CopyDirActivity)context); break;
            case 3: ((MainActivity)context).finish(); break;
            default: try{
                // If no app can handle the market URI, the exception is swallowed and nothing
                // happens.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
            } catch(ActivityNotFoundException e){}break;
        }
    }
}
