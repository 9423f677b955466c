package app.drawing.board;

import android.graphics.Canvas;

import app.drawing2.ShapeHandler;
import app.drawing2.ShapeTool;

/**
 * The board's view layer: the view that shows the board's current page.
 */
public class BoardLayer {
    public final DrawingBoard board;
    public Object view;

    public BoardLayer(DrawingBoard board) {
        this.board = board;
        board.layer = this;
    }

    /** Draws the current tool's handles over the page, in page coordinates. */
    public void draw(Canvas canvas) {
        Object tool = board.toolHolder.secondary;
        if (tool instanceof ShapeTool) {
            tool = ((ShapeTool) tool).delegate;
        }
        if (tool instanceof ShapeHandler) {
            ((ShapeHandler) tool).draw(canvas);
        }
    }
}
