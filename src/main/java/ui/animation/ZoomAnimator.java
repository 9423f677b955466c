/*
 * Animates the image scale toward targetScale about a pivot; scaleImage takes a ratio, so each
 * frame divides the wanted absolute scale by view.scale.
 */
package ui.animation;

import app.crop2.ZoomImageView;

public final class ZoomAnimator extends AnimatorBase {
    public float startScale;
    public float scaleFactor;
    public float targetScale;
    public float pivotX;
    public float pivotY;

    @Override
    public final void finish() {
        super.finish();
        view.scaleImage(targetScale / view.scale, pivotX, pivotY);
    }

    @Override
    public final void start() {
        startScale = view.getImageScale();
        scaleFactor = targetScale - startScale;
        super.start();
    }

    @Override
    public final void applyProgress(float progress) {
        // E.g. start 1, target 2, progress 0.5 gives 1.5; with view.scale 1.2 the ratio passed is
        // 1.25.
        float currentScale = startScale + scaleFactor * progress;
        view.scaleImage(currentScale / view.scale, pivotX, pivotY);
    }

    public ZoomAnimator(ZoomImageView view) {
        super(view);
    }
}
