/*
 * Undoable transform of one page item: redo applies the stored matrix, undo applies its inverse,
 * and both repaint the item afterwards.
 */
package app.commands;

import android.graphics.Matrix;

import app.drawing.PageItem;
import app.drawing.history.UndoableAction;

/**
 * A transform of an item: kind 0 a resize (scaleMatrix), kind 1 a move or turn (transformMatrix).
 */
public class MatrixCommand implements UndoableAction {
    public final int kind;
    public PageItem item;
    public Matrix matrix;

    public MatrixCommand(int kind) {
        this.kind = kind;
    }

    public void apply(Matrix m) {
        if (kind == 0) {
            item.postTransform(m);
            // A resize changes the item's extent, so its bounds are recomputed; a move or turn
            // only concatenates onto transformMatrix.
            item.updateBounds();
        } else {
            item.transformMatrix.postConcat(m);
        }
        item.invalidate();
    }

    @Override
    public void redo() {
        apply(matrix);
    }

    @Override
    public void undo() {
        Matrix inverse = new Matrix();
        // If matrix cannot be inverted, invert returns false and inverse stays the identity, so
        // undo leaves the item as it is.
        matrix.invert(inverse);
        apply(inverse);
    }
}
