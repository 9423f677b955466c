// Minimal stand-in for the GMS IPC request-failed exception that IpcHandler builds.
package app.mms;

public final class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
