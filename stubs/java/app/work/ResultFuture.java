// Minimal stand-in for WorkManager's SettableFuture as SwitchRunnable kinds 2 and 12 complete it: j sets, k fails.
package app.work;

public final class ResultFuture {
    public Object value;
    public Throwable failure;
    public boolean done;

    public synchronized boolean j(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    public synchronized boolean k(Throwable failure) {
        if (done) {
            return false;
        }
        this.failure = failure;
        done = true;
        return true;
    }
}
