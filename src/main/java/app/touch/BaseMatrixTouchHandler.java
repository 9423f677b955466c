/*
 * Records a drag gesture on the host item's transform matrix as one undoable command. ACTION_DOWN
 * saves a copy of the transform, and subclasses change the transform during moves. ACTION_UP works
 * out the net change, puts the live transform back to the saved state and pushes the change to the
 * listener as a MatrixCommand. ACTION_CANCEL only puts it back.
 */
package app.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

import app.drawing2.GestureTool;

import app.commands.MatrixCommand;

public abstract class BaseMatrixTouchHandler extends GestureTool {
    public Matrix startMatrix; // Pre transform matrix for undo data

    @Override
    public boolean onTouch(f1_2 event) {
        boolean b = super.onTouch(event);

        // With no host, the result from super is returned as is and no matrix is touched.
        if(this.host == null) return b;

        MotionEvent motionEvent = (MotionEvent) event.t;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Save start matrix for undo
                startMatrix = new Matrix(host.transformMatrix);
                return true;

            case MotionEvent.ACTION_UP:
                // An unchanged matrix, as after a plain tap, pushes no command.
                if(!startMatrix.equals(host.transformMatrix)) {
                    // Compute the difference
                    Matrix diffMatrix = new Matrix();
                    // diffMatrix becomes current × inverse(start), the change that gives the
                    // current matrix when post-concatenated onto the start one; a start
                    // translation of (10, 0) and a current one of (30, 5) give a translation of
                    // (20, 5).
                    startMatrix.invert(diffMatrix);
                    diffMatrix.postConcat(host.transformMatrix);
                    // Revert to the start state
                    Matrix inverse = new Matrix();
                    diffMatrix.invert(inverse);
                    // Post-concatenating the inverse of diffMatrix leaves the transform equal to
                    // startMatrix, so the pushed command carries the whole change from the
                    // pre-gesture state.
                    host.transformMatrix.postConcat(inverse);
                    // Send command
                    MatrixCommand command = new MatrixCommand(1);
                    command.item = host;
                    command.matrix = diffMatrix;
                    listener.push(command);
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // Restore matrix state
                Matrix diffMatrix = new Matrix();
                startMatrix.invert(diffMatrix);
                diffMatrix.postConcat(host.transformMatrix);
                Matrix inverse = new Matrix();
                diffMatrix.invert(inverse);
                host.transformMatrix.postConcat(inverse);
                return true;
        }

        return b;
    }

}
