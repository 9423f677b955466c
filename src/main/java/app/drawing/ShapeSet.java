/*
 * Page item that acts on a set of other items. It draws nothing itself and forwards translate,
 * scale and rotate to each member after applying them to itself. Its bounds are the plain union of
 * the members' bounds. transform pushes an edit into each member, then composes the member's
 * matrix with the set's local and own matrices.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.pager.MultiSortComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ShapeSet extends TaskRequest {

    public ShapeSet() {
    }

    @Override
    public final void draw(Canvas canvas) {
        // The set itself draws nothing.
    }

    @Override
    public final RectF getBounds() {
        RectF rect = new RectF();

        PageItem item;

        // Members' bounds are unioned as they stand, without the set's matrix; an empty set gives
        // an empty rectangle at (0,0).
        for (Iterator iterator = items.iterator(); iterator.hasNext(); rect.union(item.getBounds())) {
            item = (PageItem) iterator.next();
        }

        return rect;
    }

    @Override
    public final void translate(float tx, float ty) {
        // The set moves itself first, then each member by the same amounts; rotate uses the same
        // pivot for all.
        super.translate(tx, ty);

        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            PageItem item = (PageItem) iterator.next();
            item.translate(tx, ty);
        }

    }

    @Override
    public final void scale(float sx, float sy) {

        super.scale(sx, sy);

        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            PageItem item = (PageItem) iterator.next();
            item.scale(sx, sy);
        }

    }

    @Override
    public final void rotate(float rotation, float px, float py) {
        super.rotate(rotation, px, py);
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            PageItem item = (PageItem) iterator.next();
            item.rotate(rotation, px, py);
        }
    }

    public ShapeSet(List list) {
        super(0);
        // The given list becomes items itself, not a copy, and it is sorted in place, so the
        // caller sees the new order.
        items = list;
        Collections.sort(list, new MultiSortComparator(1));
        // Bounds are computed from the sorted items.
        updateBounds();
    }

    @Override
    public final Object clone() {
        ShapeSet shapeset = new ShapeSet();
        copyTo(shapeset);
        return shapeset;
    }

    @Override
    public final void transform(Matrix matrix) {
        super.transform(matrix);
        PageItem item;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {

            item = (PageItem) iterator.next();

            // Both of the set's matrices are copied before the member is touched.
            Matrix setMatrix = new Matrix(this.matrix);
            Matrix localMatrix = new Matrix(getLocalMatrix());

            Matrix itemMatrix = new Matrix(item.matrix);
            // itemMatrix is the member's matrix followed by the set's local matrix; a singular one
            // leaves inverseMatrix as the identity.
            itemMatrix.postConcat(localMatrix);

            Matrix inverseMatrix = new Matrix();
            itemMatrix.invert(inverseMatrix);
            // Unlike ShapeGroup, the local matrix is appended to the member's matrix before
            // prepareTransform, and the set's own matrix is appended last.
            item.matrix.postConcat(localMatrix);
            item.prepareTransform();
            item.transform(matrix);
            item.transform(inverseMatrix);
            item.matrix.postConcat(itemMatrix);
            item.matrix.postConcat(setMatrix);
            item.updateBounds();
        }

    }

}
