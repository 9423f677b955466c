/*
 * Animator update listener that, for kind 3, makes its target ProgressDialog send an update on
 * every frame; other kinds do nothing.
 */
package app.anim;

import android.animation.ValueAnimator;

import app.ui.ProgressDialog;

/**
 * Animator update listener; kind 3 refreshes a ProgressDialog's count and percent.
 */
public final class AnimatorUpdateRelay implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateRelay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only kind 3 casts the target, so other kinds may hold any object.
        if (this.kind == 3) {
            ((ProgressDialog) this.target).sendUpdate();
        }
    }
}
