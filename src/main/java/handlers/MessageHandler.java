/*
 * Completes a background cursor load on the main looper. The task's cursor either reaches its
 * loader or is closed, and in every case the task is marked done and its latch released.
 */
package handlers;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.fax.FaxCursorLoader;
import app.task.BackgroundTask;
import app.task.ResultCallback;

/**
 * Main-looper handler of the loader tasks (kind 6): message 1 finishes a task with its cursor.
 */
public final class MessageHandler extends Handler {
    public final int kind;

    public MessageHandler(Looper looper, int kind, boolean async) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        ResultCallback result = (ResultCallback) msg.obj;
        BackgroundTask task = result.task;
        FaxCursorLoader loader = task.job;
        Cursor cursor = (Cursor) result.data;
        try {
            // taskInvoked is the task's cancelled flag (see BackgroundCallable).
            if (task.taskInvoked.get() || loader.loadTask != task) {
                closeCursor(cursor);
                if (loader.cancelledTask == task) {
                    loader.cancelledTask = null;
                    loader.startLoad();
                }
            } else if (loader.abandoned) {
                closeCursor(cursor);
            } else {
                loader.loadTask = null;
                loader.deliverCursor(cursor);
            }
        } finally {
            // In finally, so threads waiting on the latch wake even if delivering the cursor
            // throws.
            task.state = 3;
            task.latch.countDown();
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
