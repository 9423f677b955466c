/*
 * A page item whose shape is a single Path. It is drawn under the item's transform matrix, can be
 * moved by a matrix, and has bounds measured from the path. extendTo rebuilds the path as a
 * rectangle taken from a region.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.drawing.PageItem;

import com.google.android.gms.internal.ads.bk;

/**
 * An item drawn as one path in its local coordinates.
 */
public abstract class PathShape extends PageItem {

    @Override
    public void draw(Canvas canvas) {
        if (path == null) {
            return;
        }
        canvas.save();
        // The item's matrix is applied only to this canvas, between save and restore, so later
        // drawing is unaffected.
        canvas.concat(transformMatrix);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void transform(android.graphics.Matrix m) {
        super.transform(m);
        if (path != null) {
            // The matrix is applied to the path's points directly, on top of whatever
            // super.transform records.
            path.transform(m);
        }
    }

    @Override
    public void updateBounds() {
        if (path == null) {
            return;
        }
        // Writes into the existing bounds, so bounds must already be set.
        path.computeBounds(bounds, true);
        strokeBounds.set(bounds);
        // The stroke box grows by half the outline width on each side; a width of 4 turns bounds
        // 10..50 into 8..52.
        float half = paint.getOutlineWidth() / 2;
        strokeBounds.inset(-half, -half);
    }

    /** Makes the path the rectangle spanned by the region's two points. */
    public void extendTo(bk region) {
        RectF rect = region.j();
        path = new Path();
        path.addRect(rect, Path.Direction.CW);
        // bounds keeps the very RectF that j() returned, while strokeBounds gets its own copy; it
        // is not widened for the stroke until updateBounds runs.
        bounds = rect;
        strokeBounds = new RectF(rect);
    }
}
