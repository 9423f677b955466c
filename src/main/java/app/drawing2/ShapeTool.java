/*
 * Creates shapes by dragging on a board. Each touch goes first to delegate, and only when it
 * declines does this tool act. On down it records the start point and builds a half-transparent
 * preview from templateShape. Each move resets the preview's region to the rectangle from the
 * start point to the finger. On up it builds the final shape from that rectangle and pushes a
 * ShapeCommand onto the board's history holder. Type 0 builds TextShape items, and any other type
 * builds SignDocument items. loadState must run first, and delegate must already be assigned,
 * because both loadState and onTouch use it unchecked.
 */
package app.drawing2;

import app.drawing.PageItem;
import app.drawing.TextShape;


import app.holder.ActivityHolder;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.drawing.board.DrawingBoard;

import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.PageDocument;
import com.google.android.gms.internal.measurement.f1_2;

import app.commands.ShapeCommand;


import app.paint.BasePaint;
import app.boards.DrawingBoardRegistry;
import shape.RegionShape;
import app.drawing.board.PaintSet;

public final class ShapeTool extends DrawTool
{

    /**
     * 0 selects the TextShape path, and any other value selects the SignDocument path.
     */
    public final int type;

    /**
     * This is the ACTION_DOWN position: one corner of every drag rectangle, and the rotation pivot
     * for the preview and for text shapes.
     */
    public float startX, startY;

    public PageItem activeShape, templateShape;

    public PaintSet styler;
    public float angle = 0;

    public ActivityHolder fillSource, strokeSource;

    public PageDocument overlay;

    public ShapeTool(int type_)
    {
        super(0);
        type = type_;
    }

    public ShapeHandler delegate;
    /**
     * For non-zero types this is the smallest accepted drag width or height, and for type 0 it is
     * the fallback text size.
     */
    public float minSize;

    @Override
    public final boolean onTouch(f1_2 event)
    {
        switch (type)
        {
            case 0:
            {
                boolean handled = delegate.onTouch(event);
                if (handled)
                    return true;

                int action = ((MotionEvent) event.t).getAction();

                // Only ACTION_UP is handled here for type 0, and every other action goes to the
                // shared handleTouch.
                if (action != MotionEvent.ACTION_UP)
                {
                    return handleTouch(event);
                }
                if (activeShape != null)
                {
                    overlay.x(activeShape);

                    // The event's u payload carries the x coordinate at index 0 and y at index 1.
                    float[] values = (float[]) event.u;
                    TextShape newShape = buildPath(new bk(startX, startY, values[0], values[1]));
                    overlay.j();
                    overlay.g(newShape);
                    strokeSource.push(new ShapeCommand(newShape, 0));
                }
                // The up event is consumed even when no preview exists.
                return true;
            }
            default:
            {
                boolean handled = delegate.onTouch(event);
                if (handled)
                    return true;

                // For non-zero types, g on the overlay is called only after j, on down, when
                // handleTouch creates the preview.
                if (((MotionEvent) event.t).getAction() == MotionEvent.ACTION_DOWN)
                {
                    overlay.j();
                }

                return handleTouch(event);
            }
        }
    }

    @Override
    public final void loadState(String state)
    {
        switch (type)
        {
            case 0:
            {
                applyState(state);

                delegate.loadState(state);
                // shapeType is set after the delegate has loaded the same board key.
                delegate.shapeType = TextShape.class;
                break;
            }
            default:
            {

                applyState(state);

                delegate.loadState(state);
                delegate.shapeType = sign.SignDocument.class;

                break;
            }
        }
    }

    @Override
    public final void onReset()
    {
        switch (type)
        {
            case 0:
            default:
            {
                delegate.onReset();
                break;
            }
        }
    }
    public final PageItem createShape()
    {
        PageItem item = null;
        switch (type)
        {
            case 0:
            {
                // Cloning keeps templateShape itself unchanged, and templateShape must be assigned
                // before the first down event.
                item = activeShape = (PageItem) templateShape.clone();
                BasePaint c = fillSource.getPaint();
                styler.getClass();
                c = new BasePaint(c);
                // The preview uses the fill paint at half alpha (for example 200 becomes 100), and
                // the copy leaves fillSource's paint untouched.
                c.setAlpha(c.getAlpha() / 2);
                item.setPaint(c);
                activeShape.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                activeShape.setRotation(angle, startX, startY);
                break;
            }
            default:
            {
                item = activeShape = (PageItem) templateShape.clone();
                BasePaint c = fillSource.getPaint();
                styler.getClass();
                c = new BasePaint(c);
                c.setAlpha(c.getAlpha() / 2);
                item.setPaint(c);
                activeShape.setColor(fillSource.getPaint().getColor());
                activeShape.setStrokeWidth(fillSource.getPaint().penSize);
                activeShape.moveTo(startX, startY);
                activeShape.setRotation(angle, startX, startY);
                break;
            }
        }
        return item;
    }

    /**
     * The clone gets a full-alpha copy of the fill paint and the given region, so templateShape
     * must be a RegionShape.
     */
    public final PageItem cloneShapeFor(bk region){
        PageItem item = (PageItem)templateShape.clone();
        item.setPaint(new BasePaint(fillSource.getPaint()));
        ((RegionShape)item).setRegion(region);
        return item;
    }

    public final PageItem createShapeAt(bk region){
        PageItem item = null;
        switch (type){
            case 0:
                item = buildPath(region);
                break;
            default:
            {
                RectF r = region.j();
                // With minSize 20, a 5×40 drag fails on width alone, so either dimension below the
                // limit triggers the fallback.
                if(r.width() < minSize || r.height() < minSize){
                    // too small: use the template's bounds, placed at the drawn position
                    RectF src = templateShape.bounds;
                    // The region is rebuilt from the template's own corners, so the shape keeps
                    // the template's size rather than the tiny drag.
                    region = new bk(2, false);
                    region.t = new PointF(src.left, src.top);
                    region.u = new PointF(src.right, src.bottom);
                    item = (sign.SignDocument) cloneShapeFor(region);
                    // The template-sized shape is then moved to the drag's top-left corner, which
                    // is also its rotation pivot.
                    item.moveTo(r.left, r.top);
                    item.setRotation(angle, r.left, r.top);
                }else{
                    item = (sign.SignDocument) cloneShapeFor(region);
                    item.setRotation(angle, r.left, r.top);
                    ((sign.SignDocument)item).setRegion(region);
                }

                // Unlike the preview, the final shape takes the fill colour and pen size directly.
                item.setColor(fillSource.getPaint().getColor());
                item.setStrokeWidth(fillSource.getPaint().penSize);
                break;
            }
        }
        return item;
    }

    // touch handler

    public final boolean handleTouch(f1_2 event){
        switch (((MotionEvent) event.t).getAction()){
            case MotionEvent.ACTION_DOWN:
            {
                float[] values = (float[]) event.u;
                this.startX = values[0];
                this.startY = values[1];

                // The preview is assigned here so that the move and up cases can find it, and they
                // do nothing while it is null.
                this.activeShape = createShape();
                overlay.g(activeShape);

                return true;
            }
            case MotionEvent.ACTION_UP:
            {
                if(activeShape != null){
                    overlay.x(activeShape);
                    float[] values = (float[]) event.u;
                    PageItem newShape = createShapeAt(new bk(startX, startY, values[0], values[1]));
                    strokeSource.push(new ShapeCommand(newShape, 0));
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if(activeShape != null){
                    float[] values = (float[]) event.u;
                    ((RegionShape)activeShape).setRegion(new bk(startX, startY, values[0], values[1]));
                }
                return true;
            }
            // Cancel passes the preview to the overlay's x without building or recording a shape.
            case MotionEvent.ACTION_CANCEL:{
                overlay.x(activeShape);
                return true;
            }

        }
        return false;
    }

    public final void applyState(String key){
        // An unknown key gives null, and the next assignment then throws a NullPointerException.
        DrawingBoard entry = (DrawingBoard) DrawingBoardRegistry.getInstance().boards.get(key);
        host = entry;
        DrawingBoard board = entry;
        overlay = board.selectionHolder;
        // fillSource supplies the paint for new shapes, while strokeSource is the board's history
        // holder that receives ShapeCommands.
        fillSource = board.toolHolder;
        strokeSource = board.historyHolder;
        styler = board.paints;
    }

    public TextShape buildPath(bk region){
        // The region is already set by cloneShapeFor, and the cast requires the template to be a
        // TextShape.
        TextShape item = (TextShape) cloneShapeFor(region);
        item.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        item.setRotation(angle, startX, startY);
        item.setRegion(region);
        // fall back to the minimum size when the text size is below 1
        if (item.textSize < 1) {
            item.textSize = minSize;
            // The text is laid out again with the new size before updateBounds runs.
            item.layoutText();
            item.updateBounds();
        }
        return item;
    }
}
