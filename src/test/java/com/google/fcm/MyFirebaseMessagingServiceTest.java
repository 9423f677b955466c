/*
 * Feeds a data message straight to the messaging service and follows the notification it posts.
 * The notification's content PendingIntent must target FaxReceiveActivity with the FAX_RECEIVED
 * action, and creating that activity with the intent must pass the same action on to MainActivity.
 * Both hops from push message to main screen are covered without a real messaging connection.
 */
package com.google.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ellelio.mobilefax.FaxReceiveActivity;
import com.ellelio.mobilefax.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A push message about a new fax posts a notice that opens the received tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void faxNoticeOpensTheReceivedTab() {
        // Only the data payload is set; fax_from and fax_page carry sample values.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("fax_from", "0311112222").addData("fax_page", "3").build();
        // setupService creates the service, and onMessageReceived is then called directly instead
        // of through delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the notice to be posted under notification id 0.
        Notification notice = shadowOf(manager).getNotification(0);
        // getSavedIntent reads the intent wrapped inside the PendingIntent without sending it.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(FaxReceiveActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("FCM.action.FAX_RECEIVED", tap.getAction());

        // create() alone is enough for FaxReceiveActivity to forward the intent, so the activity
        // is not resumed.
        FaxReceiveActivity activity = Robolectric.buildActivity(FaxReceiveActivity.class, tap).create().get();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("FCM.action.FAX_RECEIVED", main.getAction());
    }
}
