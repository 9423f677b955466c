package app.task;

/**
 * A finished load, as posted to the main looper: the task and its cursor.
 */
public final class ResultCallback {
    public final BackgroundTask task;
    public final Object data;

    public ResultCallback(BackgroundTask task, Object data) {
        this.task = task;
        this.data = data;
    }
}
