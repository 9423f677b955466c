/*
 * Judges whether an activity is laid out in less than the full display. Two boolean config flags
 * pick the test. The check can be off entirely, can test multi-window mode only, or can compare
 * the configuration's size in pixels with the display metrics, within a tolerance scaled by screen
 * density.
 */
package app.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.V7;

import app.ads.AdSettingsHolder;
import app.ads.DisplayHolder;
import app.core.AppGlobals;
import app.platform.PlatformCompat;

public class ScreenLayoutChecker extends PlatformCompat {
    public ScreenLayoutChecker(int value) {
      super(value);
   }

   @Override
   public final boolean isLayoutRestricted(Activity activity, Configuration configuration) {
      // With the first flag off, the layout is never treated as restricted.
      if (!(Boolean)AdSettingsHolder.instance.config.a(V7.n4)) {
         return false;
      } else if ((Boolean)AdSettingsHolder.instance.config.a(V7.p4)) {
         return activity.isInMultiWindowMode();
      } else {
         // Configuration sizes are in dp, so DisplayHolder's helpers convert them before they are
         // compared with pixel metrics.
         int screenHeight = DisplayHolder.instance.displayUtils.dpToPx(activity, configuration.screenHeightDp);
         int screenWidth = DisplayHolder.instance.displayUtils.dpToPxWidth(activity.getResources().getDisplayMetrics(), configuration.screenWidthDp);
         Display display = ((WindowManager)activity.getApplicationContext().getSystemService("window")).getDefaultDisplay();
         IntentUtils intentUtils = AppGlobals.instance.intentUtils;
         DisplayMetrics metrics = new DisplayMetrics();
         display.getMetrics(metrics);
         int heightPixels = metrics.heightPixels;
         int widthPixels = metrics.widthPixels;
         int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
         // getIdentifier returns 0 when the resource is missing, which leaves the status bar
         // height at 0.
         int statusBarHeight = 0;
         if (statusBarId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarId);
         }

         // Allowed difference in pixels between the window and the full display
         int tolerance = (int)Math.round((double)activity.getResources().getDisplayMetrics().density + 0.5D) * (Integer)AdSettingsHolder.instance.config.a(V7.l4);
         // With density 2.625, round(3.125) is 3, so a config multiplier of 10 allows 30 px. A
         // display 2200 px high with a 63 px status bar then matches a 2137 px window exactly.
         // Height is checked after removing the status bar and width is checked directly; a
         // mismatch in either beyond the tolerance counts as restricted.
         if (Math.abs(heightPixels - statusBarHeight - screenHeight) > tolerance) {
            return true;
         } else {
            return Math.abs(widthPixels - screenWidth) > tolerance;
         }
      }
   }
}
