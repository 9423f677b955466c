/*
 * Drags a shape's pivot point and records the move as one undoable offset, but only when the
 * selected shape is rotatable or has a movable pivot. Each ACTION_MOVE maps the previous and
 * current touch points through the shape's local matrix and shifts the pivot by the mapped
 * difference. ACTION_UP puts the pivot back at startPoint and pushes an OffsetCommand holding the
 * total offset, while ACTION_CANCEL only puts it back.
 */
package app.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

import app.drawing2.SelectionTool;

import app.commands.OffsetCommand;

public final class MovePointTouchHandler extends SelectionTool {
    // Used for canceling gesture
    public PointF startPoint;
    /**
     * Last touch point, taken from the event's float array at the AXIS_X and AXIS_Y indices; it is
     * replaced after every move so each move adds only its own step.
     */
    public float lastX;
    public float lastY;

    @Override
    public final boolean onTouch(f1_2 event) {
        boolean b = super.onTouch(event);

        if(this.currentShape == null) {
            return b;
        }

        if((this.currentShape.isRotatable() || this.currentShape.isPivotMovable())) {
            MotionEvent motionEvent = (MotionEvent) event.t;
            switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                    lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];
                    startPoint = new PointF(this.currentShape.getPivot().x, this.currentShape.getPivot().y);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float[] points = new float[4];
                    // Both points go through the same matrix, so any translation in it cancels out
                    // of the difference and only its scale, rotation and skew shape the offset.
                    this.currentShape.getLocalMatrix().mapPoints(points, new float[]{lastX, lastY, ((float[]) event.u)[MotionEvent.AXIS_X], ((float[]) event.u)[MotionEvent.AXIS_Y]});
                    float dx = points[2] - points[0];
                    float dy = points[3] - points[1];
                    this.currentShape.getPivot().offset(dx, dy);
                    lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                    lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];
                    return true;

                case MotionEvent.ACTION_UP:
                    // Compute difference
                    dx = this.currentShape.getPivot().x - startPoint.x;
                    dy = this.currentShape.getPivot().y - startPoint.y;
                    // Restore position
                    this.currentShape.getPivot().offset(-dx, -dy);
                    // Send command
                    OffsetCommand command = new OffsetCommand();
                    // The command gets the pivot object itself plus the total dx and dy, with the
                    // pivot already back at its start.
                    command.point = this.currentShape.getPivot();
                    command.dx = dx;
                    command.dy = dy;
                    colorSource.push(command);
                    return true;

                case MotionEvent.ACTION_CANCEL:
                    // Compute difference
                    dx = this.currentShape.getPivot().x - startPoint.x;
                    dy = this.currentShape.getPivot().y - startPoint.y;
                    // Restore position
                    this.currentShape.getPivot().offset(-dx, -dy);
                    return true;

                // Any other action on such a shape returns false, dropping the result from super.
                default:
                    return false;
            }
        }

        return b;
    }
}
