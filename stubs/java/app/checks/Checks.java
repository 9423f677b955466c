// Minimal stand-in for the GMS Preconditions check that SwitchRunnable kind 7 calls.
package app.checks;

public final class Checks {
    public static Object notNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
