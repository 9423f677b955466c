/*
 * Bridges FutureTask completion to BackgroundTask: when the callable finishes or is cancelled,
 * done delivers the outcome to the main thread unless the task's cancelled flag is set.
 */
package app.task;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import workers.BackgroundCallable;

public final class TaskFuture extends FutureTask {
    public final BackgroundTask task;

    public TaskFuture(BackgroundTask backgroundTask, BackgroundCallable worker) {
        super(worker);
        this.task = backgroundTask;
    }

    @Override
    public final void done() {
        BackgroundTask backgroundTask = this.task;
        try {
            // done runs after completion, so get returns at once; a cancelled future throws
            // CancellationException and posts null instead.
            Object obj = get();
            if (!backgroundTask.cancelled.get()) {
                backgroundTask.postResult(obj);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e2) {
            // Failures inside the callable are rethrown on the completing thread with their
            // original cause.
            throw new RuntimeException("An error occurred while executing doInBackground()", e2.getCause());
        } catch (CancellationException unused) {
            if (!backgroundTask.cancelled.get()) {
                backgroundTask.postResult(null);
            }
        } catch (Throwable th) {
            throw new RuntimeException("An error occurred while executing doInBackground()", th);
        }
    }
}
