package app.anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator update listener; kind 1 sets the view's alpha to the animated value (a wizard step's
 * frame fading out or back in).
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;
    public final View view;

    public ViewUpdateListener(Object owner, int kind, View view) {
        this.owner = owner;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.kind == 1) {
            this.view.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
