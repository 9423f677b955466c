/*
 * Rotates the selected item around its pivot by dragging, on top of the undo recording in
 * BaseMatrixTouchHandler. ACTION_DOWN maps the item's pivot through its transform matrix once and
 * keeps that point fixed for the whole gesture. Each ACTION_MOVE then rotates the host about that
 * point by the angle the finger swept since the last event.
 */
package app.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

public final class RotateTouchHandler extends BaseMatrixTouchHandler {
    public float lastX;
    public float lastY;
    public PointF pivot;

    @Override
    public final boolean onTouch(f1_2 event) {
        boolean b = super.onTouch(event);

        if(this.host == null || !this.host.isRotatable()) return b;

        MotionEvent motionEvent = (MotionEvent) event.t;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Save initial position
                lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];
                // Get pivot
                float[] mapped = new float[2];
                // Mapping through transformMatrix puts the pivot in the same space as the touch
                // points it is compared with below.
                host.transformMatrix.mapPoints(mapped, new float[]{host.getPivot().x, host.getPivot().y});
                pivot = new PointF(mapped[0], mapped[1]);
                return true;

            case MotionEvent.ACTION_MOVE:
                PointF lastPosition = new PointF(lastX, lastY);
                PointF currentPosition = new PointF(((float[]) event.u)[MotionEvent.AXIS_X], ((float[]) event.u)[MotionEvent.AXIS_Y]);
                // atan2 gives each point's angle around the pivot in radians, and the difference
                // of the two angles in degrees is the swept angle.
                double lastAngle = Math.atan2(lastPosition.y - pivot.y, lastPosition.x - pivot.x);
                double currentAngle = Math.atan2(currentPosition.y - pivot.y, currentPosition.x - pivot.x);
                float delta = (float) Math.toDegrees(currentAngle - lastAngle);
                // Normalize
                if(delta > 180) {
                    delta -= 360;
                }else if(delta < -180) {
                    delta += 360;
                }

                // Rotate the page item
                host.rotate(delta, pivot.x, pivot.y);

                // Save position
                lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];
                return true;
        }

        return b;
    }

    @Override
    public final void onReset() {
        if(host != null) host.setSelected(false);
    }

}
