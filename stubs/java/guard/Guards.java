// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package guard;

public final class Guards {
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
