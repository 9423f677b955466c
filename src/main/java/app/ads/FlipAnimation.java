/*
 * Rotates a view about the vertical line through its horizontal centre, moving linearly from
 * fromDegrees to toDegrees over the interpolated time. initialize stores the centre from the view
 * width, and each frame builds the matrix from a Camera and shifts it so the turn happens around
 * that line.
 */
package app.ads;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

    public float centerX;

    public final Camera camera = new Camera();

    public final float fromDegrees, toDegrees;

    public FlipAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        final Camera camera = this.camera;
        // save and restore undo each frame's rotation on the shared camera, so frames do not add
        // up.
        camera.save();
        float fromDegrees = this.fromDegrees;
        // Example: from 0 to 90 at interpolated time 0.5 gives 45 degrees.
        float degrees = fromDegrees + interpolatedTime * (toDegrees - fromDegrees);
        camera.rotateY(degrees);
        Matrix matrix = t.getMatrix();
        camera.getMatrix(matrix);
        camera.restore();
        // Moving to the centre before the rotation and back after it puts the pivot at centreX on
        // the top edge, as y is 0.
        matrix.preTranslate(-centerX, -0.0f);
        matrix.postTranslate(centerX, 0);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Example: a width of 300 gives a centreX of 150.
        centerX = width / 2.0f;
    }
}
