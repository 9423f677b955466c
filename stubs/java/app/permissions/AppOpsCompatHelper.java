// Minimal stand-in for androidx.core's AppOpsManagerCompat API-29 helpers as ContextResources calls them.
package app.permissions;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompatHelper {
    public static AppOpsManager getSystemService(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager appOps, String op, int uid, String packageName) {
        return appOps == null ? 1 : appOps.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
