// Minimal stand-in for the listener that ConstraintTrackingWorker puts on its delegate's future (kind 28): passes the outcome on.
package com.google.android.gms.internal.ads;

import app.concurrent.FutureResult;
import app.pager.ConstraintTrackingWorker;
import app.work.WorkRetry;

public final class Gy implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object future;
    public final boolean flag;

    public Gy(int kind, Object owner, Object future, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.future = future;
        this.flag = flag;
    }

    @Override
    public void run() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) owner;
        synchronized (worker.y) {
            if (worker.z) {
                worker.A.j(new WorkRetry());
            } else {
                worker.A.j(((FutureResult) future).value);
            }
        }
    }
}
