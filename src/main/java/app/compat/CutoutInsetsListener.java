/*
 * Records the display cutout the first time window insets arrive, then moves the window's cutout
 * mode off the one CutoutController chose. The cutout is stored once in the shared CutoutStore.
 * Later inset passes skip the measurement because the stored value is no longer null, but they
 * still run the mode check and pass the insets on to the view.
 */
package app.compat;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.Ud;

import java.util.Locale;

import app.core.AppGlobals;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
   public final Activity activity;

   public CutoutInsetsListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      if (AppGlobals.instance.components.d().getCutout() == null) {
         DisplayCutout cutout = insets.getDisplayCutout();
         Ud components = AppGlobals.instance.components;
         // A missing cutout is stored as an empty string rather than left null, so it also counts
         // as measured.
         if (cutout != null) {
            CutoutStore store = components.d();
            // Cutout rectangles as "left,top,right,bottom", joined by '|'
            String bounds = "";
            // Two rects (0,0,100,80) and (900,0,1000,80) give "0,0,100,80|900,0,1000,80". The
            // separator is only added once bounds is non-empty, and a cutout with no rects also
            // stores an empty string.
            for (Rect rect : cutout.getBoundingRects()) {
               String rectText = String.format(Locale.US, "%d,%d,%d,%d", rect.left, rect.top, rect.right, rect.bottom);
               if (!TextUtils.isEmpty(bounds)) {
                  bounds = bounds.concat("|");
               }
               bounds = bounds.concat(rectText);
            }

            store.setCutout(bounds);
         } else {
            components.d().setCutout("");
         }
      }

      Window window = this.activity.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      // 2 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER; setAttributes only runs when the window's mode
      // differs from it.
      if (2 != attributes.layoutInDisplayCutoutMode) {
         androidx.emoji2.text.b_2.h(attributes, 2);
         window.setAttributes(attributes);
      }

      // Installing this listener replaces the view's own inset handling, so the insets are passed
      // to the view to keep its default behaviour.
      return view.onApplyWindowInsets(insets);
   }
}
