package app.geometry;

import org.opencv.core.Scalar;

/**
 * A colour the OpenCV corner detector draws its debug lines in.
 */
public class DrawColor extends Scalar {
    public DrawColor(double v0, double v1) {
        super(v0, v1);
    }
}
