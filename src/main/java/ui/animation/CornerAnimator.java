/*
 * Animates a CropOverlayView's corner coordinates from their current values to targetCorners,
 * which must be set before start and hold at least as many entries as the view's corners.
 */
package ui.animation;

import android.view.animation.DecelerateInterpolator;

import app.crop2.CropOverlayView;

public class CornerAnimator extends AnimatorBase {

    public final CropOverlayView view2;
    public float[] targetCorners;
    public float[] currentCorners;
    public float[] startCorners;
    public float[] deltaCorners;

    public CornerAnimator(CropOverlayView view) {
        super(view);
        this.view2 = view;
        interpolator = new DecelerateInterpolator();
    }

    @Override
    public void finish() {
        super.finish();
        // Snaps the view exactly onto the targets after the last frame.
        view2.setCorners(targetCorners);
    }

    @Override
    public void start() {
        // Starting reads the current corners and delegates to setStartCorners, which computes the
        // deltas before the timer begins.
        setStartCorners(view2.getCorners());
    }

    @Override
    public void applyProgress(float progress) {
        for (int i = 0; i < deltaCorners.length; i++)
            currentCorners[i] = startCorners[i] + deltaCorners[i] * progress;
        view2.setCorners(currentCorners);
    }

    public final void setStartCorners(float[] corners) {
        startCorners = corners;
        currentCorners = new float[corners.length];
        deltaCorners = new float[corners.length];
        for (int i = 0; i < deltaCorners.length; i++)
            deltaCorners[i] = targetCorners[i] - corners[i];
        super.start();
    }
}
