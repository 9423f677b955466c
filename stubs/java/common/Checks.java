// Minimal stand-in for the GMS Preconditions check that ConnectionTracker calls.
package common;

public final class Checks {
    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
