package shape;

/**
 * A rectangle drawn as a path.
 */
public class RectShape extends PathShape {
    @Override
    public Object clone() {
        RectShape shape = new RectShape();
        copyTo(shape);
        return shape;
    }
}
