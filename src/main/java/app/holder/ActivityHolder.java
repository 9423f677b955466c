package app.holder;

import app.boards.DrawingBoardRegistry;
import app.commands.ShapeCommand;
import app.drawing.board.DrawingBoard;
import app.drawing.history.UndoableAction;
import app.drawing2.DrawTool;
import app.paint.BasePaint;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Two holders of one board. Made with (kind, flag) it holds the tools: primary is the board id,
 * secondary the current tool, getPaint() the paint new items take. Made with a board id it is a
 * page history: primary is the undo stack, secondary the redo stack.
 */
public class ActivityHolder {
    public ArrayList items;
    public Object primary;
    public Object secondary;
    public String id;
    public BasePaint paint;
    public Runnable changeListener;

    public ActivityHolder(int kind, boolean unused) {
    }

    public ActivityHolder(String id) {
        this.id = id;
        this.primary = new Stack();
        this.secondary = new Stack();
    }

    public BasePaint getPaint() {
        if (paint == null) {
            paint = new BasePaint();
        }
        return paint;
    }

    /** Resets the old tool and attaches the new one to the board. */
    public void setTool(DrawTool tool) {
        DrawTool old = (DrawTool) secondary;
        if (old != null) {
            old.onReset();
        }
        secondary = tool;
        if (tool != null) {
            tool.loadState((String) primary);
        }
    }

    /** Applies an action and keeps it for undo; the redo stack is cleared. */
    public void push(UndoableAction action) {
        if (action instanceof ShapeCommand && ((ShapeCommand) action).document == null) {
            DrawingBoard board = (DrawingBoard) DrawingBoardRegistry.getInstance().boards.get(id);
            ((ShapeCommand) action).document = board.selectionHolder;
        }
        action.redo();
        ((Stack) primary).push(action);
        ((Stack) secondary).clear();
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
