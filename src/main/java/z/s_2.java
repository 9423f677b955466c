package z;

import androidx.core.app.NotificationCompat;

/** NotificationCompat.BigTextStyle under the name the push service uses; b is the big text. */
public final class s_2 extends NotificationCompat.BigTextStyle {
    public CharSequence b;
}
