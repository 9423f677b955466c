/*
 * Rotates the image toward targetAngle in steps, since rotateImage takes a delta about the pivot
 * and currentAngle tracks how much has been applied so far.
 */
package ui.animation;

import app.crop2.ZoomImageView;

public final class RotateAnimator extends AnimatorBase {
    public float currentAngle;
    public float targetAngle;
    public float pivotX;
    public float pivotY;

    @Override
    public final void finish() {
        super.finish();
        float delta = targetAngle - currentAngle;
        currentAngle = targetAngle;
        view.rotateImage(delta, pivotX, pivotY);
    }

    @Override
    public final void start() {
        currentAngle = 0;
        super.start();
    }

    @Override
    public final void applyProgress(float progress) {
        // E.g. target 90 at progress 0.5 with 30 already applied gives a 15 step; finish adds any
        // remainder.
        float delta = targetAngle * progress - currentAngle;
        currentAngle += delta;
        view.rotateImage(delta, pivotX, pivotY);
    }

    public RotateAnimator(ZoomImageView view) {
        super(view);
    }
}
