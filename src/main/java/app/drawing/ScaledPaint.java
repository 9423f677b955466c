/*
 * Paint for a TextShape whose outline width follows the shape's text size. Setting the text size
 * sets the stroke width to it, and setting the stroke width sets the outline width to width ×
 * shape text size / 200.
 */
package app.drawing;

import android.graphics.Paint;

import app.paint.BasePaint;

public final class ScaledPaint extends BasePaint {

    // The outline width follows the text size of the owning shape.
    @Override
    public final void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        // Example: a stroke width of 10 on a shape with text size 40 gives an outline width of 2.
        setOutlineWidth(width * textShape.textSize / 200F);
    }

    @Override
    public final void setTextSize(float size) {
        super.setTextSize(size);
        setStrokeWidth(textSize);
    }

    /**
     * Shape whose textSize scales the outline width; fixed at construction.
     */
    public final TextShape textShape;

    public ScaledPaint(TextShape textShape, Paint paint) {
        super(paint);
        this.textShape = textShape;
    }

}
