// Stand-in for RecyclerView's fast scroller internals that DispatchTask kind 25 fades out; no app code creates that kind.
package recycler;

import android.animation.ValueAnimator;

public class FastScrollHelper {
   public int animationState;
   public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
