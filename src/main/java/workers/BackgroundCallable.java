package workers;

import android.os.Binder;
import android.os.Process;

import app.task.BackgroundTask;

import java.util.concurrent.Callable;

/**
 * The loader task's work on the pool thread: queries the fax list and posts the cursor back.
 * BackgroundTask's flags are named the other way round: cancelled marks the call as invoked,
 * taskInvoked marks the task as cancelled.
 */
public final class BackgroundCallable implements Callable {
    public final BackgroundTask task;
    public Object params;

    public BackgroundCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        BackgroundTask backgroundTask = this.task;
        backgroundTask.cancelled.set(true);
        Object result = null;
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            result = backgroundTask.job.queryFaxList();
            Binder.flushPendingCommands();
        } catch (Throwable th) {
            backgroundTask.taskInvoked.set(true);
            throw th;
        } finally {
            backgroundTask.postResult(result);
        }
        return result;
    }
}
