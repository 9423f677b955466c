package app.commands;

import android.graphics.PointF;

import app.drawing.history.UndoableAction;

/**
 * Moves a point, such as an item's pivot, by dx, dy.
 */
public class OffsetCommand implements UndoableAction {
    public PointF point;
    public float dx;
    public float dy;

    @Override
    public void redo() {
        point.offset(dx, dy);
    }

    @Override
    public void undo() {
        point.offset(-dx, -dy);
    }
}
