package app.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A canvas that renders items into an output page rather than onto the screen.
 */
public class PrintCanvas extends Canvas {
    public PrintCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
