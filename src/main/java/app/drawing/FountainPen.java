/*
 * Draws a stroke as two smoothed curves: stretches whose midpoint moves up or stays level are
 * drawn plain, and stretches moving the other way are stamped with ovals. Each addPoint runs Pen's
 * midpoint smoothing first. It then extends whichever of bodyPath or sidePath matches the
 * direction, and refreshes solidPath and dashPath from them. The oval effects depend on the
 * paint's text size and the board's zoom, and draw rebuilds them when the zoom changes.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;

import app.crop2.DrawingBoardView;
import app.paint.BasePaint;
import app.print.PrintCanvas;

public final class FountainPen extends Pen {

    /**
     * bodyPath and sidePath hold only finished curves of each kind; solidPath and dashPath are the
     * drawn copies, and the active one ends in a straight tail to the newest point.
     */
    public Path solidPath, dashPath, bodyPath, sidePath;
    /**
     * prevX and prevY are the last raw point; midX and midY are the last curve end, a midpoint
     * between raw points.
     */
    public float prevX, prevY, midX, midY;
    /**
     * 1 after a reset, 2 while extending sidePath, 3 while extending bodyPath; a change of state
     * opens a new subpath at the last midpoint.
     */
    public int pathState;

    public PathDashPathEffect dashEffect = null;
    /**
     * Zoom scale the current effects were built for; draw compares it with the board's zoom.
     */
    public float lastZoom = 1;

    public PathDashPathEffect dotEffect = null;

    public FountainPen() {
        path = new Path();
        resetPaths();
    }

    /**
     * Rebuilding must start from empty paths, because addPoint only appends to bodyPath and
     * sidePath.
     */
    @Override
    public final Path toPath() {
        resetPaths();
        return super.toPath();
    }

    // Segments moving down the page go to the dashed path, all others to the solid path.
    @Override
    public final void addPoint(float x, float y) {

        super.addPoint(x, y);

        float newMidX;
        float newMidY;
        // points already holds this point, so size 1 means the first one, which only seeds the
        // midpoint.
        if(points.size() == 1) {
            newMidX = x;
            newMidY = y;
        } else {
            // Example: previous point (0,0), new point (10,20); newMid is (5,10), and 10 > 0 sends
            // the curve (0,0)→(5,10) with control (0,0) to sidePath.
            newMidX = (prevX + x) /2;
            newMidY = (prevY + y) /2;
            path.quadTo(prevX, prevY, newMidX, newMidY);

            if(newMidY>midY) {

                // Coming from the other kind or from a reset, a moveTo at the shared midpoint lets
                // the two paths meet without a gap.
                if(pathState!=2) {
                    pathState = 2;
                    sidePath.moveTo(midX, midY);
                }

                sidePath.quadTo(prevX,prevY,newMidX,newMidY);

                // Copying from sidePath drops the previous call's tail before the new tail is
                // added.
                dashPath.set(sidePath);
                dashPath.lineTo(x,y);

                // The inactive path shows only its finished curves.
                solidPath.set(bodyPath);

            } else {

                if(pathState!=3) {
                    pathState=3;
                    bodyPath.moveTo(midX, midY);
                }

                bodyPath.quadTo(prevX,prevY,newMidX,newMidY);

                solidPath.set(bodyPath);
                solidPath.lineTo(x,y);

                dashPath.set(sidePath);
            }
        }

        prevX = x;
        prevY = y;
        midX = newMidX;
        midY = newMidY;
    }

    public final void updateEffects(BasePaint paint) {

        // The stamp is an oval 2.5w wide and w tall, where w is 0.75 × the text size; a text size
        // of 20 gives 37.5 by 15.
        float width = paint.textSize*0.75f;
        float height = width/2;
        RectF rect = new RectF(-width*1.25f,-height,width*1.25f,height);
        Path dashPath = new Path();
        dashPath.addOval(rect, Path.Direction.CW);
        float scale = 1f;
        if(owner!=null)
            scale = ((DrawingBoardView)owner).getZoomScale();
        lastZoom = scale;
        // An advance of 1/scale puts stamps closer in path units as the zoom grows: at zoom 2 they
        // are 0.5 apart. TRANSLATE moves the oval along the path without rotating it.
        dashEffect = new PathDashPathEffect(dashPath, 1/scale, 0, PathDashPathEffect.Style.TRANSLATE);
        // The print effect uses a fixed advance of 0.5 at any zoom.
        dotEffect = new PathDashPathEffect(dashPath, 0.5f, 0, PathDashPathEffect.Style.TRANSLATE);
    }

    public final void resetPaths() {
        solidPath = new Path();
        bodyPath = new Path();
        dashPath = new Path();
        sidePath = new Path();
        pathState = 1;
    }

    @Override
    public final String getToolName() {
        return "FountainPen";
    }

    @Override
    public final void copyTo(PageItem shape) {
        super.copyTo(shape);
        // Only the two drawn paths are copied, as new Path objects, so the copy shares neither
        // with this pen.
        if(shape instanceof FountainPen) {
            FountainPen fountainPen = (FountainPen)shape;
            fountainPen.solidPath = new Path(solidPath);
            fountainPen.dashPath = new Path(dashPath);
        }
    }

    @Override
    public final void draw(Canvas canvas) {

        if(!(paint instanceof FountainPaint))
            paint = new FountainPaint(this, paint);

        // Effects are built on first draw and rebuilt when the zoom differs from lastZoom; with no
        // owner the zoom counts as 1.
        if(dashEffect==null || lastZoom!=(owner==null?1f:((DrawingBoardView)owner).getZoomScale()))
            updateEffects(paint);

        // Clears the effect that the previous dashed pass left on the shared paint.
        paint.setPathEffect(null);
        canvas.drawPath(solidPath, paint);

        if(canvas instanceof PrintCanvas)
            paint.setPathEffect(dotEffect);
        else
            paint.setPathEffect(dashEffect);
        canvas.drawPath(dashPath, paint);
    }
}
