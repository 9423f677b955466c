package app.anim;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Animator update listener; kind 3 moves a dialog's window sideways by the animated fraction of
 * its width (the shake of a TextInputDialog).
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public AnimatorUpdateDispatcher(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.kind == 3) {
            Window window = ((Dialog) this.target).getWindow();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.arg;
            params.x = (int) ((Float) animation.getAnimatedValue() * window.getDecorView().getWidth());
            window.setAttributes(params);
        }
    }
}
