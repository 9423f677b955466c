/*
 * On a long press below API 26, shows the tooltip text for the anchor through the callback, then
 * clears the anchor's pressed state.
 */
package app.ui;

import android.os.Build;
import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
   public final TooltipCallback helper;
   public final View anchor;
   public final CharSequence text;

   public LongClickListener(TooltipCallback h, View var2, CharSequence var3) {
      this.helper = h;
      this.anchor = var2;
      this.text = var3;
   }

   @Override
   public final boolean onLongClick(View var1) {
      // from API 26 the platform shows tooltips itself
      if (Build.VERSION.SDK_INT < 26) {
         this.helper.show(this.anchor, this.text);
      }

      this.anchor.setPressed(false);
      // Returning false leaves the long click unconsumed, so other handling still runs.
      return false;
   }
}
