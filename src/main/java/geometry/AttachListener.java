package geometry;

/**
 * The size of the canvas a signature was drawn on.
 */
public class AttachListener {
    public int width;
    public int height;
}
