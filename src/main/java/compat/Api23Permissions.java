package compat;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission state as the API 23 check reads it.
 */
public final class Api23Permissions {
    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
