// Stand-in for a Google Mobile Ads internal (not served): a listener paired with the executor it is called on.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class Cj {
    public final Object listener;
    public final Executor executor;

    public Cj(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
