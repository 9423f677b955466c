// Stand-in for RecyclerView's default item animator internals that DispatchTask kind 26 runs; no app code creates that kind.
package recycler;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class RemoveAnimationListener extends AnimatorListenerAdapter {
   public RemoveAnimationListener(StandardItemAnimation animator, ItemHolder holder, ViewPropertyAnimator animation, View view) {
   }
}
