/*
 * Drives a frame-by-frame animation on a ZoomImageView: start records the time and posts itself,
 * and each run maps elapsed time through the interpolator to a progress value, hands it to
 * applyProgress, and reposts until progress reaches 1. Subclasses supply applyProgress and may
 * redefine start, finish and isFinished.
 */
package ui.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.crop2.ZoomImageView;

public abstract class AnimatorBase implements Runnable {

    public final ZoomImageView view;
    public long startTime;
    public int duration = 300;
    public Interpolator interpolator = new LinearInterpolator();
    public boolean finished = true;

    public AnimatorListener listener = null;

    public abstract void applyProgress(float progress);

    public AnimatorBase(ZoomImageView view) {
        this.view = view;
    }

    public void finish() {
        finished = true;
        // The listener is told first; duration then returns to the 300 ms default, so a custom
        // duration lasts one run only.
        if (listener != null)
            ((ZoomImageView) listener).onAnimationFinished(true);
        duration = 300;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        finished = false;
        view.postOnAnimation(this);
    }

    @Override
    public final void run() {
        // isFinished can be overridden, so the base flag may still be false here; finish then runs
        // once to clean up.
        if (isFinished()) {
            if (!finished)
                finish();
            return;
        }
        float progress = 0f;
        if (interpolator != null) {
            // E.g. 150 ms into a 300 ms run gives 0.5; the min caps late frames at 1.
            float interpolation = (SystemClock.elapsedRealtime() - startTime) / (float) duration;
            progress = interpolator.getInterpolation(Math.min(1f, interpolation));
        }
        applyProgress(progress);
        if (progress < 1f) {
            if (!finished)
                view.postOnAnimation(this);
        } else {
            finish();
        }
    }
}
