package styles;

public abstract class StyleAttrs {
    /**
     * Single-element array, so 0 is the only valid index into it.
     */
    public static final int[] attrs = new int[]{2130904018};
}
