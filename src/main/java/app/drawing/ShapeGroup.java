/*
 * Composite page item whose children keep their own matrices inside the group. draw applies the
 * group's transform and then each child's matrix. transform pushes an edit into each child and
 * folds a combined matrix back into the child's own. Bounds and outline are computed from clones,
 * so querying them leaves the children unchanged.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Iterator;

public class ShapeGroup extends TaskRequest {

    @Override
    public Object clone() {
        ShapeGroup shapeGroup = new ShapeGroup();
        copyTo(shapeGroup);
        return shapeGroup;
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        Iterator iterator = items.iterator();
        do {
            if(!iterator.hasNext())
                break;
            PageItem item = (PageItem)iterator.next();
            // The combined matrix is the child's matrix followed by the group's local matrix.
            // Copies are taken first because item.matrix is changed at the end of the loop.
            Matrix matrix1 = new Matrix(getLocalMatrix());
            Matrix matrix2 = new Matrix(item.matrix);
            matrix2.postConcat(matrix1);
            Matrix matrix3 = new Matrix();
            // If the combined matrix is singular, invert leaves matrix3 as the identity.
            matrix2.invert(matrix3);
            // The child's geometry gets the edit matrix, then the inverse of the combined matrix,
            // and the combined matrix is then appended to its own matrix.
            item.prepareTransform();
            item.transform(matrix);
            item.transform(matrix3);
            item.matrix.postConcat(matrix2);
            item.updateBounds();
        } while(true);
        // Group bounds are recomputed only after every child has updated its own.
        updateBounds();
    }

    @Override
    public final void draw(Canvas canvas) {
        // The outer save and restore drop the group transform afterwards; the inner pair keeps one
        // child's matrix from leaking into the next.
        canvas.save();
        canvas.concat(transformMatrix);
        Iterator iterator = items.iterator();
        do {
            if(!iterator.hasNext())
                break;
            PageItem item = (PageItem)iterator.next();
            canvas.save();
            canvas.concat(new Matrix(item.matrix));
            item.draw(canvas);
            canvas.restore();
        } while(true);
        canvas.restore();
    }

    @Override
    public final RectF getBounds() {
        RectF rect = new RectF();
        PageItem pageItem;
        // The loop's update clause runs union after each body, so each clone's bounds are added
        // once its matrix includes the group's. An empty group gives an empty rectangle at (0,0).
        for(Iterator iterator = items.iterator(); iterator.hasNext(); rect.union(pageItem.getBounds())) {
            pageItem = (PageItem)iterator.next();
            // The clone takes the group's matrix, so the real child is never changed.
            pageItem = (PageItem)pageItem.clone();
            pageItem.matrix.postConcat(matrix);
        }

        return rect;
    }

    @Override
    public final Path getOutline() {
        Path path = new Path();
        Iterator iterator = items.iterator();
        do {
            if(!iterator.hasNext())
                break;
            PageItem item = (PageItem)iterator.next();
            // Each clone is prepared before its outline is taken, and outlines are merged by path
            // union; with no children the path is empty.
            item = (PageItem)item.clone();
            item.prepareTransform();
            path.op(item.getOutline(), Path.Op.UNION);
        } while(true);
        return path;
    }

}
