package app.drawing.tools;

import app.drawing.board.DrawingBoard;

import app.paint.BasePaint;

import app.boards.DrawingBoardRegistry;

import app.crop2.DrawingBoardView;
import app.drawing.PageItem;
import app.drawing.ShapeSet;
import app.drawing2.DrawTool;

import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.internal.ads.PageDocument;


/**
 * Represents a tool that can be used to draw on a drawing board.
 */
public abstract class DrawingTool extends DrawTool {
    /**
     * Null until a tool sets it; SelectTool sets it on every down event.
     */
    public PageItem activeShape;
    public ShapeSet activeGroup;
    public PageDocument host2;

    // the paint of the outline drawn by this tool
    public BasePaint paint;

    /**
     * Board position of the last down event, kept as the fixed corner while dragging.
     */
    public float startX;
    public float startY;

    /**
     * Resets the board's canvas host and redraws the board view.
     */
    @Override
    public final void onReset() {
        this.host2.j();
        ((DrawingBoardView) ((DrawingBoard) this.host).view).invalidate();
    }

    /**
     * Attaches the tool to a board and creates its outline paint.
     *
     * @param information the key of the board in the registry.
     */
    @Override
    public final void loadState(String information) {
        // The key must be registered: a missing key gives null, and the next line throws
        // NullPointerException.
        this.host = (DrawingBoard) DrawingBoardRegistry.getInstance().boards.get(information);
        this.host2 = ((DrawingBoard) this.host).selectionHolder;
        // create the paint that we will be using only in this tool
        this.paint = new BasePaint();
        this.paint.setColor(Color.BLUE);
        this.paint.setStyle(Paint.Style.STROKE);
        // This width is unscaled; SelectTool rescales it by zoom on every down.
        this.paint.setStrokeWidth(2.0f);
    }

    public DrawingTool() {
        super(0);
    }

}
