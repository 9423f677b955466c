// Minimal stand-in for the Worker internals that SwitchRunnable kind 2 uses (doWork, its future x); the real Worker keeps the future private.
package app.pager;

import app.concurrent.FutureResult;
import app.work.ResultFuture;
import app.work.WorkResult;

public abstract class Worker {
    public final ResultFuture x = new ResultFuture();

    public abstract WorkResult doWork();

    public FutureResult startWork() {
        FutureResult result = new FutureResult();
        try {
            result.set(doWork());
        } catch (Throwable t) {
            result.set(null);
        }
        return result;
    }
}
