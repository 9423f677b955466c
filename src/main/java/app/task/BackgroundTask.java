/*
 * Runs a FaxCursorLoader job off the main thread and sends results back to it. A shared pool
 * executes the work, TaskFuture reports when the BackgroundCallable completes, and postResult
 * hands the value to a main-looper handler wrapped in a ResultCallback.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import app.fax.FaxCursorLoader;

import handlers.MessageHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import workers.BackgroundCallable;

public final class BackgroundTask implements Runnable {
    public static MessageHandler mainHandler;
    public static final ThreadPoolExecutor executor;
    public final FaxCursorLoader job;
    public volatile int state;
    public final AtomicBoolean taskInvoked;
    public final AtomicBoolean cancelled;
    public final BackgroundCallable worker;
    public final TaskFuture future;
    public final CountDownLatch latch;

    static {
        WorkerThreadFactory threadFactory = new WorkerThreadFactory(0);
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(10);
        // Five core threads take work first, then up to ten tasks queue; only when the queue is
        // full does the pool grow toward 128 threads, and idle extra threads end after one second.
        executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, queue, threadFactory);
    }

    public BackgroundTask(FaxCursorLoader job) {
        this.job = job;
        state = 1;
        taskInvoked = new AtomicBoolean();
        cancelled = new AtomicBoolean();
        worker = new BackgroundCallable(this);
        future = new TaskFuture(this, worker);
        latch = new CountDownLatch(1);
    }

    public final void postResult(Object result) {
        Handler handler;
        // The class-level lock makes the lazily created main-thread handler a single instance
        // shared by all tasks.
        synchronized (BackgroundTask.class) {
            if (mainHandler == null) {
                mainHandler = new MessageHandler(Looper.getMainLooper(), 6, false);
            }
            handler = mainHandler;
        }
        handler.obtainMessage(1, new ResultCallback(this, result)).sendToTarget();
    }

    @Override
    public final void run() {
        job.startLoad();
    }
}
