package compat;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission state as the API 31 check reads it.
 */
public final class Api31Permissions {
    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
