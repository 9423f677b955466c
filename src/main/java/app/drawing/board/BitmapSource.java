package app.drawing.board;

import android.graphics.Bitmap;

/**
 * The page bitmap that the items of a page are drawn over.
 */
public class BitmapSource {
    public final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
