package app.drawing;

import app.paint.BasePaint;

/**
 * A fountain pen's paint: its text size follows the pen width, which sizes the nib's dash shape.
 */
public final class FountainPaint extends BasePaint {
    public final FountainPen pen;

    public FountainPaint(FountainPen pen, BasePaint paint) {
        super(paint);
        this.pen = pen;
        textSize = penSize;
    }

    @Override
    public final void setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        textSize = width;
        if (pen != null) {
            pen.dashEffect = null;
        }
    }
}
