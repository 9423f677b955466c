// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package check;

public final class Checks {
    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
