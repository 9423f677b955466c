package app.strings;

public final class ResizeHandleMapper {
    /** A builder holding text followed by separator. */
    public static StringBuilder joinWith(String text, String separator) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        sb.append(separator);
        return sb;
    }

    /** The switch index of a loader task state: 1 running, 2 finished (states 2 and 3). */
    public static int stateOrdinal(int state) {
        return state - 1;
    }
}
