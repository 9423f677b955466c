package app.paint;

import android.graphics.Paint;

/**
 * The paint of a drawn item: keeps the width the user picked (penSize), the text size and the
 * outline width that the item is really stroked with.
 */
public class BasePaint extends Paint {
    public float penSize;
    public float textSize;
    public float outlineWidth;

    public BasePaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    public BasePaint(Paint paint) {
        super(paint);
        if (paint instanceof BasePaint) {
            BasePaint source = (BasePaint) paint;
            penSize = source.penSize;
            textSize = source.textSize;
            outlineWidth = source.outlineWidth;
        } else {
            penSize = paint.getStrokeWidth();
            textSize = paint.getTextSize();
            outlineWidth = paint.getStrokeWidth();
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        penSize = width;
        setOutlineWidth(width);
    }

    @Override
    public void setTextSize(float size) {
        textSize = size;
        super.setTextSize(size);
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
        super.setStrokeWidth(width);
    }
}
