package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat.Builder under the name the push service uses. s collects the icon, sound,
 * audio attributes and ticker set on it; e, f and g are the title, text and tap intent. a() builds.
 */
public final class u_2 extends NotificationCompat.Builder {
    public final Notification s = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;

    public u_2(Context context, String channelId) {
        super(context, channelId);
    }

    /** setAutoCancel */
    public final u_2 c(boolean autoCancel) {
        setAutoCancel(autoCancel);
        return this;
    }

    /** setStyle, with the style's text b */
    public final u_2 e(s_2 style) {
        style.bigText(style.b);
        setStyle(style);
        return this;
    }

    /** limitCharSequenceLength */
    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    /** build */
    public final Notification a() {
        setSmallIcon(s.icon);
        setTicker(s.tickerText);
        setContentTitle(e);
        setContentText(f);
        setContentIntent(g);
        Notification notification = build();
        notification.sound = s.sound;
        notification.audioStreamType = s.audioStreamType;
        notification.audioAttributes = s.audioAttributes;
        return notification;
    }
}
