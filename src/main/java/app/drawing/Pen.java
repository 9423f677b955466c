/*
 * Builds a smoothed freehand stroke from recorded points. Each addPoint appends a quadratic curve
 * to curvePath that ends at the midpoint between the previous and new points. It then sets path to
 * curvePath plus a straight tail to the new point. toPath replays the stored points through the
 * overridable addPoint, so refresh and clone rebuild a subclass's own paths.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import app.paint.BasePaint;

import java.util.ArrayList;
import java.util.List;

public class Pen extends PolylineShape {

    /**
     * Holds the curves only, with no tail to the last point.
     */
    public Path curvePath;
    /**
     * Last raw point, used as the control point of the next curve.
     */
    public float lastX, lastY;

    public Pen() {
        path = new Path();
        curvePath = new Path();
    }

    /**
     * Each paint set here is switched to antialiasing and round caps, and refresh reapplies the
     * same settings.
     */
    @Override
    public final void setPaint(BasePaint paint) {
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public Path toPath() {
        // points is swapped for an empty list before the replay, because addPoint appends to it.
        List<PointF> prev = points;
        points = new ArrayList<PointF>();
        curvePath = new Path();
        for(PointF point : prev) {
            addPoint(point.x, point.y);
        }
        return path;
    }

    public void addPoint(float x, float y) {

        points.add(new PointF(x, y));

        // Example: points (0,0) then (10,10) give a curve to (5,5) with control (0,0), and path
        // then runs straight on to (10,10).
        if(points.size() == 1) {
            curvePath.moveTo(x,y);
        } else {

            float midX = ((lastX + x) / 2);
            float midY = ((lastY + y) / 2);

            curvePath.quadTo(lastX, lastY, midX, midY);
            path.set(curvePath);
            path.lineTo(x,y);
        }

        lastX = x;
        lastY = y;
    }

    @Override
    public String getToolName() {
        return "Pen";
    }

    @Override
    public final Object clone() {

        Pen pen;

        try {

            // Instantiating the runtime class keeps a FountainPen clone a FountainPen; if
            // reflection throws, a plain Pen is used instead.
            pen = (Pen)getClass().newInstance();

        } catch (IllegalAccessException e) {

            e.printStackTrace();
            pen = null;

        } catch (InstantiationException e) {

            e.printStackTrace();
            pen = null;
        }

        if(pen==null)
            pen = new Pen();

        copyTo(pen);

        return pen;
    }

    @Override
    public final void refresh() {
        super.refresh();
        // super.refresh rebuilds path and bounds, and setPaint then restores the stroke settings.
        setPaint(paint);
    }

    @Override
    public final Path getOutline() {
        Path path = new Path(super.getOutline());
        // Needs at least one point.
        PointF first = (PointF)points.get(0);
        List<PointF> points = this.points;
        PointF last = points.get(points.size() - 1);
        float dx = first.x - last.x;
        float dy = first.y - last.y;
        // Offsets of half the outline width plus 3 to both sides of the line between the first and last point.
        float ratio = (float)Math.sqrt(dx * dx + dy * dy) / (3F + paint.getOutlineWidth() / 2F);
        if(ratio == 0F) {
            // First and last point coincide, so there is no line to offset from.
            return path;
        }
        // Example: first point (0,0), last (10,0), outline width 4: ratio is 10/5 = 2, the corners
        // are (10,-5), (0,-5), (0,5) and (10,5), and the path ends at (10,0), a band 5 wide on
        // each side of the chord.
        path.lineTo(-(first.y - last.y) / ratio + last.x, (first.x - last.x) / ratio + last.y);
        path.lineTo((last.y - first.y) / ratio + first.x, -(last.x - first.x) / ratio + first.y);
        path.lineTo(-(last.y - first.y) / ratio + first.x, (last.x - first.x) / ratio + first.y);
        path.lineTo((first.y - last.y) / ratio + last.x, -(first.x - last.x) / ratio + last.y);
        path.lineTo(last.x, last.y);
        return path;
    }

}
