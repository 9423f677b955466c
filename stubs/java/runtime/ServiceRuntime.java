// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package runtime;

public class ServiceRuntime {
    public Worker worker;

    public static void checkReady(Worker worker) {
        if (worker == null) {
            throw new IllegalStateException("not ready");
        }
    }
}
