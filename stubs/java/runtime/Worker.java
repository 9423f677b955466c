// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package runtime;

public class Worker {
    public void release() {
    }
}
