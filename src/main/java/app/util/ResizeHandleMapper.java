package app.util;

/**
 * Handle numbers of the editor's tools: 1 centre, 2 top, 3 bottom, 4 left, 5 right, 6 top-left,
 * 7 top-right, 8 bottom-left, 9 bottom-right; also the pen types 1 to 3.
 */
public final class ResizeHandleMapper {
    /** The numbers 1..count, in order. */
    public static int[] getHandleIndices(int count) {
        int[] indices = new int[count];
        for (int i = 0; i < count; i++) {
            indices[i] = i + 1;
        }
        return indices;
    }

    public static int toIndex(int handle) {
        return handle;
    }

    /** The 0-based position of a 1-based value. */
    public static int toCategory(int value) {
        return value - 1;
    }
}
