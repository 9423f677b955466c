/*
 * Base of every item drawn on a page, keeping geometry in local coordinates and placing it on the
 * page through transformMatrix. updateBounds derives bounds from the outline and widens them into
 * strokeBounds by half the outline width; getBounds, hitTest and ShapeHandler all read these
 * boxes. Move, turn and scale calls post onto transformMatrix, so each acts in page coordinates
 * after what is already there, while postTransform bakes a local resize into the geometry. toJson
 * and fromJson carry only the paint colour, stroke width, order and the nine transform values;
 * subclasses add their own data.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import app.drawing.board.BitmapSource;
import app.error.ShapeException;
import app.paint.BasePaint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item drawn on a page. Its geometry is kept in local coordinates: scaleMatrix holds the
 * resizes baked into the geometry, transformMatrix maps local to page coordinates (moves and
 * turns), matrix places the item inside a group.
 */
public abstract class PageItem implements Cloneable {
    /**
     * Replaced by setPaint and deep-copied by copyTo; its outline width sets the margin of
     * strokeBounds.
     */
    public BasePaint paint = new BasePaint();
    /**
     * The local box of the geometry; when path is null it is also the outline, so its own value
     * decides the shape.
     */
    public RectF bounds = new RectF();
    /**
     * bounds grown by half the outline width on each side; getBounds and hitTest use it unless it
     * is empty.
     */
    public RectF strokeBounds = new RectF();
    public Matrix matrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();
    /**
     * When set, it is the outline that updateBounds measures; when null, the outline is a
     * rectangle over bounds.
     */
    public Path path;
    public Object owner;
    public int order;
    public boolean editable;
    public int editMode;
    public boolean selected;
    /**
     * Local turning point, made lazily by getPivot and moved along with the geometry by transform.
     */
    public PointF pivot;
    public BitmapSource bitmapSource;
    public String filePath;

    public abstract void draw(Canvas canvas);

    @Override
    public abstract Object clone();

    public String getToolName() {
        return getClass().getSimpleName();
    }

    public void setPaint(BasePaint paint) {
        this.paint = paint;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Bounds are recomputed because strokeBounds depends on the paint's outline width.
     */
    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        updateBounds();
    }

    public void setBitmap(BitmapSource source) {
        bitmapSource = source;
    }

    public void setPath(String path) {
        filePath = path;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void invalidate() {
        if (owner instanceof View) {
            ((View) owner).invalidate();
        }
    }

    /** Page to local coordinates. */
    public Matrix getLocalMatrix() {
        Matrix inverse = new Matrix();
        // Matrix.invert leaves the target untouched when the matrix cannot be inverted (for
        // example a zero scale), so the identity is returned then.
        transformMatrix.invert(inverse);
        return inverse;
    }

    /** Folds the group placement into the item's own transform before the item is changed. */
    public void prepareTransform() {
        // Post-concatenation applies the group placement after the item's own transform, the same
        // order in which the two mapped a point before; resetting matrix stops it from being
        // applied twice.
        transformMatrix.postConcat(matrix);
        matrix.reset();
    }

    /** Maps the geometry by m; subclasses map their own points. */
    public void transform(Matrix m) {
        // mapRect stores the axis-aligned box of the mapped rectangle, so a turn enlarges it
        // rather than rotating it.
        m.mapRect(bounds);
        if (pivot != null) {
            float[] p = {pivot.x, pivot.y};
            m.mapPoints(p);
            pivot.set(p[0], p[1]);
        }
    }

    /** A resize in local coordinates: baked into the geometry and kept in scaleMatrix. */
    public void postTransform(Matrix m) {
        // scaleMatrix collects resizes until commitTransform clears it. refresh then measures the
        // outline again, so a subclass that keeps a path has to map that path in transform or the
        // mapped bounds are replaced.
        scaleMatrix.postConcat(m);
        transform(m);
        refresh();
    }

    public void commitTransform() {
        // The resize is already baked into the geometry, so only the record of it is dropped.
        scaleMatrix.reset();
        updateBounds();
    }

    public void refresh() {
        updateBounds();
    }

    public void updateBounds() {
        Path outline = getOutline();
        if (outline != null) {
            // With no path the outline is built from bounds itself, so bounds comes back
            // unchanged.
            outline.computeBounds(bounds, true);
        }
        strokeBounds.set(bounds);
        // Example: bounds (0,0,100,50) with outline width 4 gives strokeBounds (-2,-2,102,52);
        // with no paint the two boxes are equal.
        float half = paint == null ? 0 : paint.getOutlineWidth() / 2;
        strokeBounds.inset(-half, -half);
    }

    /** The item's bounds on the page. */
    public RectF getBounds() {
        // RectF.isEmpty is true when left >= right or top >= bottom, which sends such a case back
        // to the bare bounds.
        RectF rect = new RectF(strokeBounds.isEmpty() ? bounds : strokeBounds);
        transformMatrix.mapRect(rect);
        return rect;
    }

    /** The item's outline in local coordinates. */
    public Path getOutline() {
        if (path != null) {
            return path;
        }
        Path outline = new Path();
        outline.addRect(bounds, Path.Direction.CW);
        return outline;
    }

    public void copyTo(PageItem item) {
        // Paint, boxes, matrices, path and pivot are new objects; owner, bitmapSource and filePath
        // are shared with the copy, and editable, editMode and selected are not copied.
        item.paint = paint == null ? null : new BasePaint(paint);
        item.bounds = new RectF(bounds);
        item.strokeBounds = new RectF(strokeBounds);
        item.matrix = new Matrix(matrix);
        item.transformMatrix.set(transformMatrix);
        item.scaleMatrix.set(scaleMatrix);
        item.path = path == null ? null : new Path(path);
        item.owner = owner;
        item.order = order;
        item.pivot = pivot == null ? null : new PointF(pivot.x, pivot.y);
        item.bitmapSource = bitmapSource;
        item.filePath = filePath;
    }

    /** Back to no transform and empty bounds. */
    public void reset() {
        // Paint, path and pivot are kept.
        matrix.reset();
        transformMatrix.reset();
        scaleMatrix.reset();
        bounds.setEmpty();
        strokeBounds.setEmpty();
    }

    public void translate(float dx, float dy) {
        // Posted, so the shift is in page units whatever the item's turn or scale.
        transformMatrix.postTranslate(dx, dy);
    }

    public void scale(float sx, float sy) {
        // Scales about the page origin, so the item also moves unless it sits there.
        transformMatrix.postScale(sx, sy);
    }

    /** Turns the item by degrees about a page point. */
    public void rotate(float degrees, float px, float py) {
        transformMatrix.postRotate(degrees, px, py);
    }

    /** Sets the item's turn to degrees about a page point. */
    public void setRotation(float degrees, float px, float py) {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        // For a turn by t with uniform scale s these entries are s·cos t and s·sin t, so atan2
        // returns t; with current 30 and degrees 90 a turn of 60 is posted.
        float current = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        transformMatrix.postRotate(degrees - current, px, py);
    }

    /** Moves the item's top-left corner to a page point. */
    public void moveTo(float x, float y) {
        // The local top-left corner is mapped to the page and the item shifted by the difference:
        // a corner at (10,20) moved to (50,60) posts (40,40). On a turned item this is the turned
        // corner, not the corner of getBounds.
        float[] corner = {bounds.left, bounds.top};
        transformMatrix.mapPoints(corner);
        transformMatrix.postTranslate(x - corner[0], y - corner[1]);
    }

    /** The turning point in local coordinates, the centre of the bounds until it is moved. */
    public PointF getPivot() {
        if (pivot == null) {
            // Made once and kept, so later bounds changes move it only where transform maps it.
            pivot = new PointF(bounds.centerX(), bounds.centerY());
        }
        return pivot;
    }

    /**
     * ShapeHandler consults these flags to decide which handles to offer and draw.
     */
    public boolean isMovable() {
        return true;
    }

    public boolean isRotatable() {
        return true;
    }

    public boolean isResizable() {
        return true;
    }

    public boolean isPivotMovable() {
        return false;
    }

    public boolean keepsAspectRatio() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    /** Whether a page point falls on the item. */
    public boolean hitTest(float x, float y) {
        float[] p = {x, y};
        // The page point is taken into local coordinates so it can be compared with the local
        // boxes.
        getLocalMatrix().mapPoints(p);
        RectF area = new RectF(strokeBounds.isEmpty() ? bounds : strokeBounds);
        // Every point inside the box counts as a hit, without looking at the outline.
        if (area.contains(p[0], p[1])) {
            return true;
        }
        Path outline = getOutline();
        // The outline is turned into a Region clipped to the box grown by one pixel on each side,
        // and the point is truncated to integers (-0.5 becomes 0) for the test.
        Region clip = new Region((int) area.left - 1, (int) area.top - 1, (int) area.right + 1, (int) area.bottom + 1);
        Region region = new Region();
        region.setPath(outline, clip);
        return region.contains((int) p[0], (int) p[1]);
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("tool", getToolName());
            json.put("color", paint.getColor());
            json.put("strokeWidth", (double) paint.penSize);
            json.put("order", order);
            float[] values = new float[9];
            transformMatrix.getValues(values);
            JSONArray array = new JSONArray();
            for (float v : values) {
                array.put((double) v);
            }
            json.put("matrix", array);
            return json;
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown wrapped in ShapeException.
            throw new ShapeException(e);
        }
    }

    public void fromJson(JSONObject json) {
        try {
            // Missing keys keep the current values through the opt defaults. The width goes
            // straight to the paint, so bounds stay as they were until refresh runs.
            paint.setColor(json.optInt("color", paint.getColor()));
            paint.setStrokeWidth((float) json.optDouble("strokeWidth", paint.penSize));
            order = json.optInt("order", order);
            JSONArray array = json.optJSONArray("matrix");
            // A matrix is restored only from exactly nine numbers; otherwise the current transform
            // stays.
            if (array != null && array.length() == 9) {
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    values[i] = (float) array.getDouble(i);
                }
                transformMatrix.setValues(values);
            }
        } catch (JSONException e) {
            throw new ShapeException(e);
        }
    }
}
