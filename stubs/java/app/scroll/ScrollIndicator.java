// Stand-in for RecyclerView's fast scroller internals that AnimationEndListener (kind 1) and DispatchTask (kind 25) drive; no app code creates them.
package app.scroll;

import android.animation.ValueAnimator;
import android.view.View;

public class ScrollIndicator {
   public int animationState;
   public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
   public View targetView;

   public void setState(int state) {
   }
}
