/*
 * Serves as the animator listener for two targets, chosen by kind. Kind 0 passes its stored
 * boolean to a BottomMenu's dispatchVisibility when the animation ends. Kind 1 updates a
 * ScrollIndicator's animation state, with the flag marking a cancelled run.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.scroll.ScrollIndicator;

import com.ellelio.mobilefax.Utils.Custom.BottomMenu;

public final class AnimationEndListener extends AnimatorListenerAdapter {
   /**
    * 0 from the BottomMenu constructor, 1 from the ScrollIndicator one; it picks the branch in
    * both callbacks.
    */
   public final int kind;
   public boolean flag;
   public final Object target;

   public AnimationEndListener(BottomMenu var1, boolean var2) {
      this.kind = 0;
      this.target = var1;
      this.flag = var2;
   }

   public AnimationEndListener(ScrollIndicator holder) {
      this.kind = 1;
      this.target = holder;
      this.flag = false;
   }

   @Override
   public void onAnimationCancel(Animator var1) {
	   switch (this.kind) {
	   case 0:
	      super.onAnimationCancel(var1);
	      return;
	   default:
	      this.flag = true;
	      return;
	   }
   }

   @Override
   public final void onAnimationEnd(Animator v) {
      BottomMenu menu;
      ScrollIndicator holder;
      switch (this.kind) {
      case 0:
         menu = (BottomMenu) this.target;
         menu.dispatchVisibility(this.flag);
         return;
      default:
         holder = (ScrollIndicator) this.target;
         
         // a cancelled animation only clears the flag
         if (this.flag) {
            this.flag = false;
            return;
         } else if (((Float) holder.showHideAnimator.getAnimatedValue()).floatValue() == 0.0F) {
            holder.animationState = 0;
            holder.setState(0);
            return;
         } else {
            holder.animationState = 2;
            holder.targetView.invalidate();
            return;
         }
      }
   }
}
