package trace;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ellelio.mobilefax.Utils.AndroidApiLevelSupport.MarshmallowSupport$GrantPermissionsActivity;

import app.util3.AppUtils;

import java.util.ArrayList;

/**
 * The runtime permissions the app needs, and the check that sends the user to grant them.
 */
public final class TraceFlags {
    public static TraceFlags instance;

    public static TraceFlags getInstance() {
        if (instance == null) {
            instance = new TraceFlags();
        }
        return instance;
    }

    /** Permissions without which the app does not start. */
    public String[] getRequiredPermissions() {
        ArrayList<String> list = new ArrayList<>();
        list.add("android.permission.READ_PHONE_STATE");
        list.add("android.permission.READ_CONTACTS");
        list.add("android.permission.READ_CALL_LOG");
        if (Build.VERSION.SDK_INT <= 29) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return list.toArray(new String[0]);
    }

    /** Permission groups named in the explanation when a request is refused. */
    public String[] getOptionalPermissions() {
        return new String[]{"android.permission-group.PHONE", "android.permission-group.CONTACTS",
                "android.permission-group.CALL_LOG"};
    }

    /** Permissions that are never asked for again after a refusal. */
    public String[] getExcludedPermissions() {
        return new String[]{"android.permission.POST_NOTIFICATIONS"};
    }

    /** True when the server converts files of this path's extension (any case) to PDF. */
    public static boolean canSend(String path) {
        String extension = AppUtils.getExtension(path);
        if (extension == null) {
            return false;
        }
        switch (extension.toLowerCase(java.util.Locale.ROOT)) {
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx":
            case "hwp": case "txt": case "rtf": case "odt": case "ods": case "odp":
                return true;
            default:
                return false;
        }
    }

    public boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the permission check applies on this device and every required permission is held. */
    public boolean isEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (String permission : getRequiredPermissions()) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when every required permission is held; otherwise hands the activity's intent to
     * the grant screen, closes the activity and returns false.
     */
    public boolean check(Activity activity) {
        for (String permission : getRequiredPermissions()) {
            if (!isGranted(activity, permission)) {
                AppUtils.relaunchActivity(activity, MarshmallowSupport$GrantPermissionsActivity.class);
                return false;
            }
        }
        return true;
    }
}
