// Minimal stand-in for the Mobile Ads offline-notification channel helper as NotificationSupport calls it.
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static final String CHANNEL_ID = "offline_notification_channel";
    public static NotificationChannel registered;

    public static void prepare() {
        registered = null;
    }

    public static NotificationChannel createChannel(int importance) {
        return new NotificationChannel(CHANNEL_ID, "AdMob Offline Notifications", importance);
    }

    public static void register(NotificationChannel channel) {
        registered = channel;
    }

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }
}
