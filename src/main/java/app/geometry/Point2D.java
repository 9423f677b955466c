package app.geometry;

import org.opencv.core.Point;

/**
 * A point of the OpenCV corner detector.
 */
public class Point2D extends Point {
    public Point2D(double x, double y) {
        super(x, y);
    }
}
