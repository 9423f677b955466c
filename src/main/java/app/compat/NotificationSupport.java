/*
 * Supplies notification and mobile-data helpers on top of ScreenLayoutChecker. Channel creation
 * goes through NotificationChannels in a fixed order: prepare, create from an integer config
 * value, register, then submit to the system NotificationManager. isChannelBlocked looks the
 * channel up again through NotificationChannels.
 */
package app.compat;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.ads.J7;
import com.google.android.gms.internal.ads.KH;
import com.google.android.gms.internal.ads.V7;

import app.ads.AdSettingsHolder;
import app.core.AppGlobals;

public class NotificationSupport extends ScreenLayoutChecker {
    public NotificationSupport(int value) {
      super(value);
   }

   @Override
   public final Intent createNotificationSettingsIntent(Activity activity) {
      Intent intent = new Intent();
      // The intent opens the system notification settings screen for the app named by the
      // package-name extra.
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
      return intent;
   }

   @Override
   public final J7 getMobileDataState(Context context, TelephonyManager manager) {
      // isDataEnabled is only called when ACCESS_NETWORK_STATE is held, because the platform can
      // throw SecurityException without it; a missing permission reads as ENUM_FALSE.
      return !AppGlobals.instance.intentUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") ? J7.ENUM_FALSE : (manager.isDataEnabled() ? J7.ENUM_TRUE : J7.ENUM_FALSE);
   }

   @Override
   public final void createNotificationChannel2(Context context) {
      NotificationChannels.prepare();
      NotificationChannel channel = NotificationChannels.createChannel((Integer)AdSettingsHolder.instance.config.a(V7.I7));
      NotificationChannels.register(channel);
      ((NotificationManager)KH.l(context)).createNotificationChannel(channel);
   }

   @Override
   public final boolean isChannelBlocked(Context context) {
      NotificationChannel channel = NotificationChannels.findChannel((NotificationManager)KH.l(context));
      // A channel that cannot be found is reported as not blocked.
      if (channel == null) {
         return false;
      } else {
         // Importance 0 is NotificationManager.IMPORTANCE_NONE, which means the user has turned
         // the channel off.
         return channel.getImportance() == 0;
      }
   }
}
