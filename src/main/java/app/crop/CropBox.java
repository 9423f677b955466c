/*
 * Holds a crop as a corner array plus output width and height, and compares crops by value in
 * equals.
 */
package app.crop;

import java.util.Arrays;

public final class CropBox {

    public float width;
    public float height;
    public float[] corners;
    
    public CropBox(final float[] corners, final float width, final float height) {
        // Keeps the caller's array, so later changes to that array show here; the copy constructor
        // clones it instead.
        this.corners = corners;
        this.width = width;
        this.height = height;
    }
    
    public CropBox(final CropBox crop) {
        this.corners = crop.corners.clone();
        this.width = crop.width;
        this.height = crop.height;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof CropBox)) return false;
        final CropBox other = (CropBox) obj;
        // The floats are compared with ==, so two boxes are equal only when their values match
        // exactly.
        return (Arrays.equals(corners, other.corners)) && (width == other.width) && (height == other.height);
    }
    
    @Override
    public final String toString() {
        return Arrays.toString(corners) + "\n" + width + " x " + height;
    }
}
