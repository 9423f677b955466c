/*
 * Prepares an activity's window for display-cutout measurement and hands the work to
 * CutoutInsetsListener. Nothing happens unless a boolean config flag is on, no cutout string is
 * stored yet and the activity is not in multi-window mode, so once the listener stores a value
 * later calls do nothing.
 */
package app.compat;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.V7;

import app.ads.AdSettingsHolder;
import app.core.AppGlobals;

public class CutoutController extends NotificationSupport {
    public CutoutController(int value) {
      super(value);
   }

   @Override
   public final int getRingerMode(AudioManager manager) {
      return androidx.emoji2.text.b_2.b(manager);
   }

   @Override
   public final void applyCutoutMode(Activity activity) {
      if ((Boolean)AdSettingsHolder.instance.config.a(V7.W0)
            && AppGlobals.instance.components.d().getCutout() == null
            && !activity.isInMultiWindowMode()) {
         Window window = activity.getWindow();
         WindowManager.LayoutParams attributes = window.getAttributes();
         // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; the attributes are only set again when
         // the window's mode differs from it.
         if (1 != attributes.layoutInDisplayCutoutMode) {
            androidx.emoji2.text.b_2.h(attributes, 1);
            window.setAttributes(attributes);
         }

         activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(activity));
      }
   }
}
