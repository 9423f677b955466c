/*
 * Returns a cutout offset of 0 while a boolean config flag is on, and otherwise defers to the
 * inherited calculation; everything else comes from CutoutController.
 */
package app.compat;

import android.content.Context;

import com.google.android.gms.internal.ads.V7;

import app.ads.AdSettingsHolder;

public final class CutoutOffsetController extends CutoutController {
    public CutoutOffsetController(int value) {
      super(value);
   }

   @Override
   public final int getCutoutOffset(Context context) {
      return (Boolean)AdSettingsHolder.instance.config.a(V7.L7) ? 0 : super.getCutoutOffset(context);
   }
}
