package util;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * Path helpers of the selection tool.
 */
public final class PageCounter {
    /** The region a path covers. */
    public static Region toRegion(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect clip = new Rect();
        bounds.roundOut(clip);
        Region region = new Region();
        region.setPath(path, new Region(clip));
        return region;
    }
}
