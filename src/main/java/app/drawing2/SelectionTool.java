/*
 * Gives pressed-state feedback for a selected shape by swapping its paint during a touch.
 * setSelectedShape prepares a half-alpha copy of the shape's paint. Touch down saves the current
 * paint and applies the dimmed one, and up or cancel restores the saved paint. loadState must run
 * before a non-null shape is selected, because it fills styler from the board looked up by key.
 */
package app.drawing2;

import app.drawing.PageItem;

import app.holder.ActivityHolder;

import android.view.MotionEvent;

import app.drawing.board.DrawingBoard;

import com.google.android.gms.internal.ads.PageDocument;
import com.google.android.gms.internal.measurement.f1_2;


import app.paint.BasePaint;
import app.boards.DrawingBoardRegistry;
import app.drawing.board.PaintSet;

public abstract class SelectionTool extends DrawTool
{
    public BasePaint dimColor;
    public BasePaint pressedColor;

    public PageItem currentShape;

    public PaintSet styler;

    public ActivityHolder colorSource;

    public SelectionTool()
    {
        super(0);
    }

    @Override
    public boolean onTouch(f1_2 event)
    {
        // The Android action codes are 0 for ACTION_DOWN, 1 for ACTION_UP and 3 for ACTION_CANCEL;
        // any other action falls through and returns false.
        switch (((MotionEvent) event.t).getAction())
        {
            case 0:
            {
                if (currentShape != null)
                {
                    // The copy is taken before dimming, so the restore on up puts back the paint
                    // as it was at the moment of touch.
                    pressedColor = new BasePaint(currentShape.paint);
                    currentShape.setPaint(dimColor);
                    return true;
                }
                break;
            }
            case 3:
            case 1:
            {
                if (currentShape != null)
                {
                    currentShape.setPaint(pressedColor);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public final void loadState(String state)
    {
        // An unknown key yields null, and the board.paints line then throws a
        // NullPointerException.
        DrawingBoard host = (DrawingBoard) DrawingBoardRegistry.getInstance().boards.get(state);
        this.host = host;
        DrawingBoard board = host;

        styler = board.paints;
        PageDocument overlay = board.selectionHolder;
        colorSource = board.historyHolder;
    }
    public void setSelectedShape(PageItem item)
    {
        currentShape = item;
        if (currentShape != null)
        {
            PaintSet currentStyler = styler;
            BasePaint color = currentShape.paint;
            // Acts only as a null check, throwing if loadState has not set styler yet.
            currentStyler.getClass();

            dimColor = new BasePaint(color);
            // Halves the copied alpha (for example 200 becomes 100), while the shape's own paint
            // is left unchanged until touch down.
            dimColor.setAlpha(dimColor.getAlpha() / 2);
        }
    }
}
