/*
 * When run, passes key and data to source.u cast to ResultCallback; the data is always the
 * Serializable given to the constructor, so casting it back holds.
 */
package app.async;

import com.google.android.gms.internal.ads.So;

import java.io.Serializable;

public final class CallbackRunnable implements Runnable {
    public final So source;
    public final int key;
    public final Object data;

    public CallbackRunnable(So source, int key, Serializable data) {
        this.source = source;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void run() {
        ((ResultCallback) source.u).onResult(key, (Serializable) data);
    }
}
