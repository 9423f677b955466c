package app.drawing.board;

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
}
