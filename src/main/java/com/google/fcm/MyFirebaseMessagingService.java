/*
 * Turns incoming Firebase Cloud Messaging data messages into local notifications that open
 * FaxReceiveActivity, and hands each new registration token to FaxApi. onMessageReceived reads the
 * data map, picks one of three kinds in priority order (received fax, notice, plain message) and
 * posts a notification on a channel it creates on demand. For a received fax it also reloads the
 * inbox from the database, refreshes the badge when that load reports success, broadcasts
 * FCM.action.FAX_RECEIVED and logs an event with the page count.
 */
package com.google.fcm;

import app.storage.StorageUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.remote.FaxApi;

import com.ellelio.mobilefax.FaxReceiveActivity;
import com.ellelio.mobilefax.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import z.s_2;
import z.t_2;
import z.u_2;

import app.fax.FaxDatabaseHolder;
import app.fax.InboxFragment;

import app.badge.BadgeCounter;


import app.strings.ResizeHandleMapper;

import app.ui.PhoneNumberWatcher;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public final void onMessageReceived( RemoteMessage message )
    {
        String s = message.getFrom( );

        String fax_from = null;
        String fax_page = null;
        String notification = null;
        String title = null;
        String text = null;

        Map<String, String> other = message.getData( );

        // The labeled block lets a data map without any usable key skip all notification work,
        // while the notification-payload check at the end still runs.
        dataBlock:
        if( other.size( ) > 0 )
        {
            other.toString( );

            fax_from = other.getOrDefault( "fax_from", null );
            fax_page = other.getOrDefault( "fax_page", null );
            notification = other.getOrDefault( "notice", null );
            text = other.getOrDefault( "message", null );
            title = other.getOrDefault( "title", null );

            // Body fallback: message, then privacy, then expire. The next key is tried only while
            // the current value is null or empty.
            if( TextUtils.isEmpty( text ) )
            {
                text = other.getOrDefault( "privacy", null );
            }
            if( TextUtils.isEmpty( text ) )
            {
                text = other.getOrDefault( "expire", null );
            }

            String channelId = "notice";
            String actionName = null;
            String contentTitle = null;
            int notifyId = 0;
            boolean isFaxReceived = false;

            // fax_from takes priority over notice, and notice over text. Each kind has its own
            // action and notification id (0, 1, 2), so a new notification of the same kind
            // replaces the one already shown.
            if( !TextUtils.isEmpty( fax_from ) )
            {
                actionName = "FCM.action.FAX_RECEIVED";
                channelId = "faxReceived";
                contentTitle = getString( R.string.string448_faxreceive );
                notifyId = 0;
                isFaxReceived = true;

                String fromText = getString( R.string.string325_from ) + " : " + PhoneNumberWatcher.formatPhoneNumber( fax_from );
                // With a page count, the pages label, " : " and the count are appended after
                // fromText joined with two spaces; with no count, the summary is just the from
                // label and the formatted number.
                notification = !TextUtils.isEmpty( fax_page )
                        ? ResizeHandleMapper.joinWith( fromText, "  " ).append( getString( R.string.string326_pages ) ).append( " : " ).append( fax_page ).toString( )
                        : fromText;

                String statusText = getString( R.string.received_unread );
                // For a fax, the ticker text is the unread-status string followed by the summary
                // in parentheses, while the content title is the fax-received string.
                title = statusText + " (" + notification + ")";
            }
            else if( !TextUtils.isEmpty( notification ) )
            {
                actionName = "FCM.action.FAX_NOTICE";
                contentTitle = getString( R.string.string414_fax_queue_finished );
                title = notification;
                notifyId = 1;
            }
            else if( !TextUtils.isEmpty( text ) )
            {
                actionName = "FCM.action.FAX_MESSAGE_POPUP";
                // For a plain message, the sent title becomes the content title, which stays null
                // if the data had no title key.
                notification = text;
                contentTitle = title;
                notifyId = 2;
            }
            else
            {
                break dataBlock;
            }

            Intent intent = new Intent( this, FaxReceiveActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS ).addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY ).addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );

            intent.setAction( actionName );
            intent.putExtra( "title", contentTitle );
            intent.putExtra( "message", notification );

            // Intents with the same action match, so FLAG_UPDATE_CURRENT replaces the extras of an
            // earlier pending intent of the same kind. FLAG_IMMUTABLE is required when targeting
            // API 31 or higher.
            PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );

            // If the service is null, no notification is posted, but the fax-received work below
            // still runs.
            Object service = getSystemService( Context.NOTIFICATION_SERVICE );
            NotificationManager notificationManager;
            if( ( notificationManager = ( NotificationManager ) service ) != null )
            {
                // Channels exist only from API 26 on. The channel id also serves as its visible
                // name, and it is created only the first time, when the lookup returns null.
                if( Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel( channelId ) == null )
                {
                    notificationManager.createNotificationChannel( new NotificationChannel( channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT ) );
                }
                u_2 builder = new u_2( this, channelId );

                Notification notificationObj = builder.s;

                notificationObj.icon = R.drawable.alert_normal76;
                builder.c( true );

                s_2 bigTextStyle = new s_2( );
                CharSequence textSeq = u_2.b( notification );
                bigTextStyle.b = textSeq;
                builder.e( bigTextStyle );

                Uri defaultSoundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
                notificationObj.sound = defaultSoundUri;
                notificationObj.audioStreamType = Notification.STREAM_DEFAULT;

                AudioAttributes audioAttributes = t_2.a( t_2.e( t_2.c( t_2.b( ), 4 ), 5 ) );
                notificationObj.audioAttributes = audioAttributes;

                CharSequence tickerTextSeq = u_2.b( title );
                notificationObj.tickerText = tickerTextSeq;

                CharSequence contentTitleSeq = u_2.b( contentTitle );
                builder.e = contentTitleSeq;

                CharSequence contentTextSeq = u_2.b( notification );
                builder.f = contentTextSeq;

                builder.g = pendingIntent;

                Notification newNotification = builder.a( );
                notificationManager.notify( notifyId, newNotification );
            }

            if( isFaxReceived )
            {

                boolean loaded = InboxFragment.loadFaxes( FaxDatabaseHolder.database );

                if( loaded )
                {
                    BadgeCounter.refresh( );
                }

                Intent localBroadcastIntent = new Intent( "FCM.action.FAX_RECEIVED" );
                sendBroadcast( localBroadcastIntent );

                long page = 0L;
                if( !TextUtils.isEmpty( fax_page ) )
                {
                    // A non-numeric fax_page makes parseLong throw NumberFormatException, which
                    // ends the handler after the notification and broadcast have gone out but
                    // before the event is logged.
                    page = Long.parseLong( fax_page );
                }

                StorageUtils.logEvent( "MobileFax", "ReceiveFax", null, page );
            }
        }

        RemoteMessage.Notification currentSender = message.getNotification( );
        if( currentSender != null )
        {
            String rawToken = currentSender.getBody( );
        }
    }

    @Override
    public final void onNewToken( String newToken )
    {
        FaxApi.sendGcmToken( newToken );
    }
}
