/*
 * Draws the marquee as the four edges of its bounds, using its paint. Nothing is filled, and
 * nothing is drawn while path is null.
 */
package app.drawing.tools;

import shape.RectShape;

import android.graphics.Canvas;

/**
 * A rectangular selection marquee drawn as the outline of its bounds.
 */
public final class SelectionBox extends RectShape {
    @Override
    public final void draw(Canvas canvas) {
        if (this.path != null) {
            canvas.drawLine(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.top, this.paint);
            canvas.drawLine(this.bounds.right, this.bounds.top, this.bounds.right, this.bounds.bottom, this.paint);
            canvas.drawLine(this.bounds.left, this.bounds.top, this.bounds.left, this.bounds.bottom, this.paint);
            canvas.drawLine(this.bounds.left, this.bounds.bottom, this.bounds.right, this.bounds.bottom, this.paint);
        }
    }
}
