/*
 * Turns one touch gesture into one stroke. A press makes a new stroke with its own paint built
 * from the tool holder's paint and hands it to host2's g; each move adds a point and measures the
 * bounds again. Release hands the stroke to host2's x, records it in the board history as a
 * ShapeCommand of kind 0 and redraws the view; cancel hands it to x without a history entry.
 */
package app.drawing.pen;

import android.view.MotionEvent;

import app.commands.ShapeCommand;
import app.crop2.DrawingBoardView;
import app.drawing.FountainPen;
import app.drawing.Pen;
import app.drawing.board.DrawingBoard;
import app.drawing.tools.DrawingTool;
import app.paint.BasePaint;

import com.google.android.gms.internal.measurement.f1_2;

/**
 * Draws free-hand strokes: a Pen for type 1, a FountainPen otherwise. A finished stroke is added
 * to the page through the history, so it can be undone.
 */
public final class PenTool extends DrawingTool {
    /**
     * 1 selects Pen; any other value selects FountainPen.
     */
    public final int penType;
    public Pen stroke;

    public PenTool(int penType) {
        this.penType = penType;
    }

    @Override
    public final boolean onTouch(f1_2 touch) {
        MotionEvent event = (MotionEvent) touch.t;
        float[] position = (float[]) touch.u;
        DrawingBoard board = (DrawingBoard) this.host;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke on each press, so a stroke never carries over between gestures.
                stroke = penType == 1 ? new Pen() : new FountainPen();
                stroke.setOwner(board.view);
                // A separate paint object, so later changes to the holder's paint object do not
                // restyle this stroke.
                stroke.setPaint(new BasePaint(board.toolHolder.getPaint()));
                stroke.addPoint(position[0], position[1]);
                // Bounds are measured after each point so they follow the growing stroke.
                stroke.updateBounds();
                host2.g(stroke);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke started (after release or cancel) is left unhandled.
                if (stroke == null) {
                    return false;
                }
                stroke.addPoint(position[0], position[1]);
                stroke.updateBounds();
                return true;
            case MotionEvent.ACTION_UP:
                if (stroke == null) {
                    return false;
                }
                host2.x(stroke);
                stroke.updateBounds();
                board.historyHolder.push(new ShapeCommand(stroke, 0));
                // Cleared so moves return false until the next press.
                stroke = null;
                ((DrawingBoardView) board.view).invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (stroke != null) {
                    host2.x(stroke);
                    stroke = null;
                }
                return true;
        }
        // Every other action value, including multi-touch ones, is left unhandled.
        return false;
    }
}
