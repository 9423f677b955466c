/*
 * Each new pool thread takes its number from one atomic counter, so threads created concurrently
 * still get distinct numbers.
 */
package app.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the loader pool's threads "ModernAsyncTask #n".
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger count = new AtomicInteger(1);

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement returns the prior value, so the first thread is #1, then #2.
        return new Thread(runnable, "ModernAsyncTask #" + count.getAndIncrement());
    }
}
