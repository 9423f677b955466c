// Minimal stand-in for a ListenableFuture: listeners run on their executor once a value is set.
package app.concurrent;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class FutureResult {
    public final ArrayList listeners = new ArrayList();
    public boolean done;
    public Object value;

    public void addListener(Runnable listener, Executor executor) {
        boolean runNow;
        synchronized (this) {
            runNow = done;
            if (!runNow) {
                listeners.add(new Object[]{listener, executor});
            }
        }
        if (runNow) {
            executor.execute(listener);
        }
    }

    /**
     * Repeated set overwrites the value here, unlike Guava's SettableFuture, which keeps the first
     * value and returns false.
     */
    public void set(Object value) {
        ArrayList pending;
        synchronized (this) {
            this.value = value;
            done = true;
            pending = new ArrayList(listeners);
            listeners.clear();
        }
        for (Object entry : pending) {
            Object[] pair = (Object[]) entry;
            ((Executor) pair[1]).execute((Runnable) pair[0]);
        }
    }
}
