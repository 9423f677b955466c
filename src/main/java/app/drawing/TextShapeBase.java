package app.drawing;

import android.graphics.Path;
import android.graphics.RectF;

import shape.RegionShape;

/**
 * An item laid out as text inside a region; drawMatrix is its local-to-page transform.
 */
public abstract class TextShapeBase extends PageItem implements RegionShape {
    public RectF layoutBounds;
    public Path outline;
    public final android.graphics.Matrix drawMatrix = transformMatrix;

    @Override
    public Path getOutline() {
        return outline != null ? outline : super.getOutline();
    }

    @Override
    public void updateBounds() {
        if (layoutBounds != null) {
            bounds = new RectF(layoutBounds);
            strokeBounds = new RectF(layoutBounds);
        }
    }
}
