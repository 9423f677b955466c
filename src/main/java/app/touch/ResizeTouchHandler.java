/*
 * Resizes the selected item by dragging one of its handles and records each resize as one undoable
 * command. A first pass saves the host's scale matrix on ACTION_DOWN. On ACTION_UP or
 * ACTION_CANCEL it post-transforms the host by the inverse of the net change, and it pushes a
 * MatrixCommand only on ACTION_UP. A second pass, run only for resizable hosts, turns each
 * ACTION_MOVE into a scale about an anchor chosen by currentHandleType.
 */
package app.touch;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

import app.drawing2.GestureTool;

import app.util.ResizeHandleMapper;

import app.commands.MatrixCommand;

public final class ResizeTouchHandler extends GestureTool {
    // Used for final scale factor for uniform resize
    public static float pickScaleFactor(float sx, float sy) {
        if ((Math.abs(sx - 1.0f)) > Math.abs(sy - 1.0f))
            return sx;
        else
            return sy;
    }

    /**
     * Handle code that ResizeHandleMapper.toIndex turns into the case that picks the anchor and
     * the scaled axes.
     */
    public int currentHandleType;

    public Matrix startMatrix; // Pre transform matrix for undo data

    /**
     * Previous touch point, replaced after every move so each move scales only by its own step.
     */
    public float lastX;
    public float lastY;

    @Override
    public final boolean onTouch(f1_2 event) {
        boolean b = super.onTouch(event);

        // Handle undo/redo
        if(this.host != null) {
            MotionEvent motionEvent = (MotionEvent) event.t;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Save start matrix for undo
                    startMatrix = new Matrix(host.scaleMatrix);
                    // b is set here instead of returning, so the resize pass below still runs for
                    // the same event.
                    b = true;
                    break;

                case MotionEvent.ACTION_UP:
                    // diffMatrix is current × inverse(start) for scaleMatrix; the host is
                    // post-transformed by its inverse and updateBounds is called before the
                    // command takes diffMatrix.
                    if(!startMatrix.equals(host.scaleMatrix)) {
                        // Compute the difference
                        Matrix diffMatrix = new Matrix();
                        startMatrix.invert(diffMatrix);
                        diffMatrix.postConcat(host.scaleMatrix);
                        // Revert to the start state
                        Matrix inverse = new Matrix();
                        diffMatrix.invert(inverse);
                        host.postTransform(inverse);
                        host.updateBounds();
                        // Send command
                        MatrixCommand command = new MatrixCommand(0);
                        command.item = host;
                        command.matrix = diffMatrix;
                        listener.push(command);
                    }
                    b = true;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Restore matrix state
                    Matrix diffMatrix = new Matrix();
                    startMatrix.invert(diffMatrix);
                    diffMatrix.postConcat(host.scaleMatrix);
                    Matrix inverse = new Matrix();
                    diffMatrix.invert(inverse);
                    host.postTransform(inverse);
                    host.updateBounds();
                    b = true;
                    break;
            }
        }

        if (this.host == null) {
            return b;
        }

        MotionEvent motionEvent = (MotionEvent) event.t;
        if(host.isResizable()) {
            switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Save initial point
                    lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                    lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float x1 = lastX;
                    float y1 = lastY;

                    float x2 = ((float[]) event.u)[MotionEvent.AXIS_X];
                    float y2 = ((float[]) event.u)[MotionEvent.AXIS_Y];

                    float[] p = new float[4];
                    // p holds the mapped previous point in p[0], p[1] and the mapped current point
                    // in p[2], p[3], so the drag deltas below are p[2] - p[0] and p[3] - p[1].
                    host.getLocalMatrix().mapPoints(p, new float[]{x1, y1, x2, y2});

                    RectF bbox = host.bounds;
                    float cx = 0;
                    float cy = 0;

                    float sx = 1;
                    float sy = 1;

                    // Each case fixes an anchor (cx, cy) and sets a factor per axis as (size +
                    // drag) / size. Where the anchor is on the right or bottom, the drag is
                    // negated, so dragging away from the anchor grows the item. With width 100, a
                    // drag of +20 gives sx 1.2 in case 5 but 0.8 in case 4. An index outside 1 to
                    // 9 leaves both factors at 1.
                    switch (ResizeHandleMapper.toIndex(currentHandleType)) {
                        case 1:
                            // Scaling about the centre still adds the full drag to the width, so a
                            // +20 drag on width 100 spreads 10 to each side.
                            cx = bbox.centerX();
                            cy = bbox.centerY();
                            sx = (bbox.width() + (p[2] - p[0])) / bbox.width();
                            sy = (bbox.height() + (p[3] - p[1])) / bbox.height();
                            // With aspect ratio kept, both axes take the factor that departs more
                            // from 1.
                            if(host.keepsAspectRatio()) {
                                sx = sy = pickScaleFactor(sx, sy);
                            }
                            break;
                        case 2:
                            cx = bbox.right;
                            cy = bbox.bottom;
                            sy = (bbox.height() + (p[1] - p[3])) / bbox.height();
                            break;
                        case 3:
                            cx = bbox.left;
                            cy = bbox.top;
                            sy = (bbox.height() + (p[3] - p[1])) / bbox.height();
                            break;
                        case 4:
                            cx = bbox.right;
                            cy = bbox.bottom;
                            sx = (bbox.width() + (p[0] - p[2])) / bbox.width();
                            break;
                        case 5:
                            cx = bbox.left;
                            cy = bbox.top;
                            sx = (bbox.width() + (p[2] - p[0])) / bbox.width();
                            break;
                        case 6:
                            cx = bbox.right;
                            cy = bbox.bottom;

                            sx= (bbox.width() + (p[0] - p[2])) / bbox.width();
                            sy = (bbox.height() + (p[1] - p[3])) / bbox.height();
                            if(host.keepsAspectRatio()) {
                                sx = sy = pickScaleFactor(sx, sy);
                            }
                            break;
                        case 7:
                            cx = bbox.left;
                            cy = bbox.bottom;
                            sx = (bbox.width() + (p[2] - p[0])) / bbox.width();
                            sy = (bbox.height() + (p[1] - p[3])) / bbox.height();
                            if(host.keepsAspectRatio()) {
                                sx = sy = pickScaleFactor(sx, sy);
                            }
                            break;
                        case 8:
                            cx = bbox.right;
                            cy = bbox.top;
                            sx = (bbox.width() + (p[0] - p[2])) / bbox.width();
                            sy = (bbox.height() + (p[3] - p[1])) / bbox.height();
                            if(host.keepsAspectRatio()) {
                                sx = sy = pickScaleFactor(sx, sy);
                            }
                            break;
                        case 9:
                            cx = bbox.left;
                            cy = bbox.top;
                            sx = (bbox.width() + (p[2] - p[0])) / bbox.width();
                            sy = (bbox.height() + (p[3] - p[1])) / bbox.height();
                            if(host.keepsAspectRatio()) {
                                sx = sy = pickScaleFactor(sx, sy);
                            }
                            break;
                    }

                    // Scale
                    if(sx > 0 && sy > 0) {
                        Matrix scale = new Matrix();
                        // postScale about (cx, cy) keeps the anchor fixed, and updateBounds runs
                        // after each step before the next move reads host.bounds.
                        scale.postScale(sx, sy, cx, cy);
                        host.postTransform(scale);
                        host.updateBounds();
                    }

                    lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                    lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];

                    return true;
            }
        }

        // For hosts that aren't resizable, or for actions other than down and move, this returns
        // the result from the undo pass or super.
        return b;
    }

    @Override
    public final void onReset() {
        if(host != null) host.setSelected(false);
    }
}
