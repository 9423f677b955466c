/*
 * Animator update listener that invalidates its target on every frame whatever its kind, so each
 * redraw picks up the drag image's new position; the target must be a View.
 */
package Z2;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Kind 2: redraws the list while its drag image moves.
 */
public final class BoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final Object target;
   public final int kind;

   public BoundsUpdateListener(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      ((View) target).invalidate();
   }
}
