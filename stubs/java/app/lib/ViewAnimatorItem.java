// Minimal stand-in for androidx.core ViewPropertyAnimatorCompat as AnimationSet2 uses it: one view's property animator.
package app.lib;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorItem {
    public final WeakReference target;

    public ViewAnimatorItem(View view) {
        this.target = new WeakReference(view);
    }

    public void setDuration(long duration) {
        View view = (View) target.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public void setUpdateListener(Animator.AnimatorListener listener) {
        View view = (View) target.get();
        if (view != null) {
            // Sets a start/end listener, whereas androidx's setUpdateListener registers a
            // per-frame update listener.
            view.animate().setListener(listener);
        }
    }

    public void end() {
        View view = (View) target.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
