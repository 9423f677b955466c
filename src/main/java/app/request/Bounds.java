package app.request;

/**
 * An integer rectangle, edges inclusive.
 */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
