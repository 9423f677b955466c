/*
 * Runnable for PressHoldListener: kind 0 repeats the click and re-posts itself every repeatDelay
 * ms, and kind 1 checks whether the pressed view is still enabled.
 */
package app.ui;

import android.view.View;

public final class TouchRepeater implements Runnable {
   public final int kind;
   public final PressHoldListener listener;

   public TouchRepeater(PressHoldListener l, int var2) {
      this.kind = var2;
      this.listener = l;
   }

   @Override
   public final void run() {
      PressHoldListener listener;
      switch(this.kind) {
      case 0:
         listener = this.listener;
         // Re-posted before the click, so repeating goes on until the listener removes it.
         listener.handler.postDelayed(this, (long)listener.repeatDelay);
         View var1 = listener.pressedView;

         listener.clickListener.onClick(var1);
         // The enabled check runs after each repeated click.
         listener.handler.post(listener.releaseRunnable);
         return;
      default:
         listener = this.listener;
         // stop repeating once the view gets disabled
         if (!listener.pressedView.isEnabled()) {
            View v = listener.pressedView;
            
            listener.handler.removeCallbacks(listener.pressRunnable);
            v.setPressed(false);
         }
         return;
      }
   }
}
