/*
 * Moves the image along an OverScroller fling that must already be running; completion follows the
 * scroller rather than the base flag, and each frame shifts the image matrix by the scroller's
 * step.
 */
package ui.animation;

import android.widget.OverScroller;

import app.crop2.ZoomImageView;

public final class FlingAnimator extends AnimatorBase {
    public final OverScroller scroller;

    public FlingAnimator(ZoomImageView view) {
        super(view);
        scroller = new OverScroller(view.getContext());
    }

    @Override
    public final void finish() {
        super.finish();
        scroller.abortAnimation();
    }

    @Override
    public final boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public final void applyProgress(float progress) {
        // Progress is ignored; the translation is the change in scroller position across
        // computeScrollOffset, e.g. 100 to 112 moves 12 px.
        float startX = scroller.getCurrX();
        float startY = scroller.getCurrY();
        scroller.computeScrollOffset();
        float velocityX = scroller.getCurrX() - startX;
        float velocityY = scroller.getCurrY() - startY;
        view.imageMatrix.postTranslate(velocityX, velocityY);
        view.applyMatrix(view.imageMatrix, true);
        view.updateTranslation();
    }
}
