package app.cover;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import app.compat.DialogClickListener;
import com.ellelio.mobilefax.R;
import app.util3.AppUtils;
import app.util3.Callback;

/**
 * The notice on why the app asks for its permissions, shown once per version code; its OK button
 * (DialogClickListener's default mode) stores the version and hands over to the callback. Also
 * the request object of a cover page (view, values, listener).
 */
public final class CoverPageClient {
    public static CoverPageClient instance;
    public Dialog dialog;
    public Callback callback;
    /** A cover page request: the web view, the values to fill in and who hears back. */
    public Object view;
    public Object values;
    public Object listener;

    public CoverPageClient() {
    }

    public CoverPageClient(Object view, Object values, Object listener) {
        this.view = view;
        this.values = values;
        this.listener = listener;
    }

    /** Shows the notice if this version has not shown it; nothing happens otherwise. */
    public static void attach(Activity activity, Callback callback) {
        show(activity, callback, false);
    }

    /** Shows the notice if this version has not shown it; otherwise goes on to the callback at once. */
    public static void start(Activity activity, Callback callback) {
        show(activity, callback, true);
    }

    private static void show(Activity activity, Callback callback, boolean always) {
        CoverPageClient client = new CoverPageClient();
        client.callback = callback;
        PackageInfo packageInfo = AppUtils.getAppPackageInfo();
        int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        if (AppUtils.getIntPref("ShowPermissionInfo", -1) >= versionCode) {
            if (always) {
                client.callback = null;
                callback.onDone();
            }
            return;
        }
        instance = client;
        client.dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_info_title)
                .setMessage(R.string.permission_info_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(client, -1))
                .show();
    }
}
