/*
 * Stores a shape as a list of PointF and turns it into a Path of straight segments, closed when
 * closed is set. Every operation goes through the point list. JSON stores it as a flat x,y array,
 * transform maps the points themselves and rebuilds the path, and copyTo copies them one by one.
 * Pen overrides toPath to draw the same points as curves.
 */
package app.drawing;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import app.error.ShapeException;
import shape.PathShape;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolylineShape extends PathShape {

    /**
     * Untyped list; every reader casts its elements to PointF.
     */
    public ArrayList points = new ArrayList();
    /**
     * Saved to JSON under "closeStroke".
     */
    public boolean closed;

    public Path toPath() {
        Path path = new Path();

        // The first point starts the path and each later one adds a straight segment; with no
        // points the path is empty.
        for (int i = 0; i < points.size(); i++) {
            PointF point = (PointF) points.get(i);
            if (i == 0)
                path.moveTo(point.x, point.y);
            else
                path.lineTo(point.x, point.y);
        }

        if (closed)
            path.close();

        return path;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonobject = super.toJson();
        try {

            // Points are written flat, so (1,2),(3,4) becomes [1,2,3,4].
            JSONArray jsonarray = null;
            Collection collection = points;
            if (collection != null) {
                jsonarray = new JSONArray();
                for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
                    PointF pointf = (PointF) iterator.next();
                    jsonarray.put(pointf.x);
                    jsonarray.put(pointf.y);
                }

            }
            // When points is null the array stays null, and org.json's put with a null value
            // leaves no "points" entry.
            jsonobject.put("points", jsonarray);
            jsonobject.put("closeStroke", closed);
            return jsonobject;
        } catch (JSONException jsonexception) {
            // JSON errors are rethrown as the unchecked ShapeException.
            throw new ShapeException(jsonexception);
        }
    }

    @Override
    public final void fromJson(JSONObject jsonobject) {
        super.fromJson(jsonobject);
        try {
            JSONArray jsonarray = jsonobject.optJSONArray("points");
            ArrayList list;
            // A missing array loads as an empty list.
            if (jsonarray == null) {
                list = new ArrayList();
            } else {
                list = new ArrayList();
                // Values are read in pairs; with an odd count, getDouble past the end throws,
                // which surfaces as ShapeException.
                for (int i = 0; i < jsonarray.length(); i += 2) {
                    PointF pointf = new PointF();
                    pointf.x = (float) jsonarray.getDouble(i);
                    pointf.y = (float) jsonarray.getDouble(i + 1);
                    list.add(pointf);
                }

            }
            points = list;
            // closed is false when the key is absent.
            closed = jsonobject.optBoolean("closeStroke", false);
            return;
        } catch (JSONException jsonexception) {
            throw new ShapeException(jsonexception);
        }
    }

    @Override
    public Object clone() {
        // Always returns a plain PolylineShape; Pen overrides clone to keep its own class.
        PolylineShape polylineshape = new PolylineShape();
        copyTo(polylineshape);
        return polylineshape;
    }

    @Override
    public void refresh() {
        // toPath dispatches to the subclass, so pens rebuild their curves here.
        path = toPath();
        updateBounds();
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        // Packing every point into one array lets a single mapPoints call map them all, in place.
        float af[] = new float[points.size() * 2];
        int i = 0;
        for (Iterator iterator = points.iterator(); iterator.hasNext(); ) {
            PointF pointf = (PointF) iterator.next();
            af[i] = pointf.x;
            af[i + 1] = pointf.y;
            i += 2;
        }

        matrix.mapPoints(af);
        i = 0;
        while (i < af.length) {
            // i/2 turns the flat index back into a point index; the existing PointF objects are
            // updated, not replaced.
            Object obj = (PointF) points.get(i / 2);
            ((PointF) (obj)).set(af[i], af[i + 1]);
            i += 2;
        }
        path = toPath();
    }

    @Override
    public void copyTo(PageItem shape) {
        super.copyTo(shape);
        PolylineShape polylineshape = (PolylineShape)shape;
        // Each PointF is copied, so moving the copy's points leaves these untouched; a null list
        // leaves the target's list as it is.
        if(points!=null) {
            polylineshape.points = new ArrayList();
            for (Iterator iterator = points.iterator(); iterator.hasNext(); ) {
                PointF pointf = (PointF) iterator.next();
                polylineshape.points.add(new PointF(pointf.x, pointf.y));
            }
        }
        polylineshape.closed = closed;
    }
}
