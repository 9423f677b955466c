// Minimal stand-in for datatransport's PriorityMapping: the stored int is the priority.
package priorities;

public final class PriorityCodec {
    public static int fromValue(int value) {
        if (value < 0 || value > 2) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return value;
    }
}
