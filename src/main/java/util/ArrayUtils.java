package util;

/**
 * Array helpers.
 */
public final class ArrayUtils {
    /**
     * True when the array holds a string equal to value.
     */
    public static boolean contains(String value, String[] array) {
        if (array != null) {
            for (String item : array) {
                if (item != null && item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
