// Minimal stand-in for WorkManager's Logger.
package app.work;

import android.util.Log;

public final class WorkLogger {
    public static final WorkLogger instance = new WorkLogger();

    public static WorkLogger get() {
        return instance;
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void log() {
    }

    public void log(Throwable t) {
        Log.w("WM", t);
    }
}
