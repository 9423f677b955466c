package app.ads;

import android.content.Context;

import app.backup.WorkingDirDialogClickListener;
import app.listeners.AdsInitListener;
import app.ui.DialogBuilder;

import com.google.android.gms.ads.MobileAds;

/**
 * Runs one of several startup jobs chosen by taskId. Value 0 starts the ads library; any other value
 * shows a dialog.
 */
public final class AppInitTask implements Runnable {

    public final int taskId;
    public final Context context;

    public AppInitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                MobileAds.initialize(context, new AdsInitListener());
                break;
            default:
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(2131820574);
                builder.setMessage(2131820573);
                builder.setPositiveButton(android.R.string.ok, new WorkingDirDialogClickListener(context, 4));
                builder.show();
        }
    }

}
