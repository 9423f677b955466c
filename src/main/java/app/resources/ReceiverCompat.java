package app.resources;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.PermissionChecker;

import app.fragment.util.FragmentViewUtils;

public abstract class ReceiverCompat {

    /**
     * Calls Context.startForegroundService directly, so the platform must be API 26 or later.
     */
    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
        // Bit 4 with no permission: the receiver is guarded by the app's own
        // DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, and registration throws if the manifest does
        // not grant it.
        if ((flags & 4) != 0) {
            String str;
            if (permission == null) {
                StringBuilder concatenated = new StringBuilder().append(context.getPackageName());
                str = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
                concatenated.append(str);
                String permission2 = concatenated.toString();
                if (PermissionChecker.checkSelfPermission(context, permission2) != 0) {
                    throw new RuntimeException(FragmentViewUtils.concatThreeStrings("Permission ", permission2, " is required by your application to receive broadcasts, please add it to your manifest"));
                }
                return context.registerReceiver(receiver, filter, permission2, scheduler);
            }
            // Before API 33 only bit 1 of flags reaches the framework; every other bit is dropped there.
            return context.registerReceiver(receiver, filter, permission, scheduler, Build.VERSION.SDK_INT >= 33 ? flags : flags & 1);
        }
        return context.registerReceiver(receiver, filter, permission, scheduler, Build.VERSION.SDK_INT >= 33 ? flags : flags & 1);
    }
}
