// Minimal stand-in for androidx.arch.core DefaultTaskExecutor as MainDispatcher reads it: lock, main handler, disk-IO pool.
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerHolder {
    public final Object lock = new Object();
    public final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(4);
    public volatile Handler mainHandler;

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
