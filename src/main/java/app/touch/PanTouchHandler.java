/*
 * Moves the selected page item by finger drags, on top of the undo recording in
 * BaseMatrixTouchHandler. Each ACTION_MOVE translates the host by the change since the last touch
 * point and then stores the new point, so the base class later sees one net change for the whole
 * drag.
 */
package app.touch;

import app.drawing.PageItem;

import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

public final class PanTouchHandler extends BaseMatrixTouchHandler {
    public float lastX;
    public float lastY;

    @Override
    public final void setSelectedShape(PageItem pageItem) {
        super.setSelectedShape(pageItem);
        // Selecting an item also switches it into editing with edit mode 2; a null selection
        // changes nothing.
        if(pageItem != null) {
            pageItem.editable = true;
            pageItem.editMode = 2;
        }
    }

    @Override
    public final boolean onTouch(f1_2 event) {
        boolean b = super.onTouch(event);

        // By this point the base class has already saved or restored the start matrix, so an item
        // that isn't movable still gets undo handling but is never translated.
        if(this.host == null || !this.host.isMovable()) return b;

        MotionEvent motionEvent = (MotionEvent) event.t;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Save initial position
                lastX = ((float[]) event.u)[MotionEvent.AXIS_X];
                lastY = ((float[]) event.u)[MotionEvent.AXIS_Y];
                return true;

            case MotionEvent.ACTION_MOVE:
                // Deltas are per event: going from (100, 50) to (103, 48) translates by (3, -2).
                float dx = ((float[]) event.u)[MotionEvent.AXIS_X] - lastX;
                float dy = ((float[]) event.u)[MotionEvent.AXIS_Y] - lastY;
                // Pan the page item
                host.translate(dx, dy);
                host.invalidate();
                host.invalidate();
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
