// Minimal stand-in for the GMS IPC target that app.ipc.IpcHandler kind 0 locks on: field s.
package L1;

public final class b_2 {
    public final Object s = new Object();
}
