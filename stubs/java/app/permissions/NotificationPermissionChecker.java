// androidx.core NotificationManagerCompat.areNotificationsEnabled under the name ContextResources uses.
package app.permissions;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationPermissionChecker {
    public final Context context;

    public NotificationPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
