/*
 * A lazily created process-wide singleton. It posts Runnables to the main thread through a Handler
 * on the main Looper, which is created under its HandlerHolder's lock, and it exposes a shared
 * executor that forwards work to that holder's background executor.
 */
package app.mainthread;

import android.os.Looper;

import app.executor.TaskRunner;

public final class MainDispatcher extends TaskRunner {
    public static volatile MainDispatcher instance;
    public static final DispatchExecutor ioThreadExecutor = new DispatchExecutor(0);
    public final HandlerHolder handlerHolder = new HandlerHolder();

    public static MainDispatcher getInstance() {
        if (instance != null) {
            return instance;
        }
        // The instance is checked again under the class lock so that two racing first callers
        // still create only one instance. The volatile field makes the finished object visible to
        // other threads.
        synchronized (MainDispatcher.class) {
            if (instance == null) {
                instance = new MainDispatcher();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable command) {
        HandlerHolder holder = handlerHolder;
        // the main looper handler is created on first use
        if (holder.mainHandler == null) {
            Object lock;
            lock = holder.lock;
            synchronized (lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = HandlerHolder.createAsyncHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(command);
    }
}
