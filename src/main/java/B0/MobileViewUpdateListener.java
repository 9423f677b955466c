package B0;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Kind 2: collapses the dragged row to the animated height while it goes to the trash.
 */
public final class MobileViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final Object holder;
   public final int kind;
   public final View view;

   public MobileViewUpdateListener(Object holder, int kind, View view) {
      this.holder = holder;
      this.kind = kind;
      this.view = view;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.height = (Integer) animator.getAnimatedValue();
      view.setLayoutParams(params);
   }
}
