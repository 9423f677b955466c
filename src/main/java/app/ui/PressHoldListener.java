/*
 * Turns press-and-hold into repeated clicks. Touch down clicks once; after 800 ms the press
 * runnable clicks every 200 ms until the finger lifts or the touch is cancelled. After each click,
 * the release runnable stops the repeat if the view has become disabled.
 */
package app.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class PressHoldListener implements View.OnTouchListener {
   public final int delay;
   public View pressedView;
   public final Handler handler;
   public final TouchRepeater pressRunnable;
   public final int repeatDelay;
   public final TouchRepeater releaseRunnable;
   public final View.OnClickListener clickListener;

   @Override
   public final boolean onTouch(View var1, MotionEvent var2) {
      Handler var4;
      TouchRepeater var5;
      switch(var2.getAction()) {
      // Action 0 is DOWN; 1 (UP) and 3 (CANCEL) both stop the repeat, and MOVE and other actions
      // are not consumed.
      case 0:
         var4 = this.handler;
         var5 = this.pressRunnable;
         // Removing first leaves only one pending repeat if a second down arrives.
         var4.removeCallbacks(var5);
         var4.postDelayed(var5, (long)this.delay);
         this.pressedView = var1;
         var1.setPressed(true);
         this.clickListener.onClick(var1);
         var4.post(this.releaseRunnable);
         return true;
      case 1:
         this.handler.removeCallbacks(this.pressRunnable);
         var1.setPressed(false);
         return true;
      case 2:
      default:
         return false;
      case 3:
         this.handler.removeCallbacks(this.pressRunnable);
         var1.setPressed(false);
         return true;
      }
   }

   public PressHoldListener(View.OnClickListener var1) {
      this.handler = new Handler();
      this.pressRunnable = new TouchRepeater(this, 0);
      this.releaseRunnable = new TouchRepeater(this, 1);
      this.delay = 800;
      this.repeatDelay = 200;
      this.clickListener = var1;
   }
}
