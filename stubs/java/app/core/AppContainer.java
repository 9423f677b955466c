// Minimal stand-in for FirebaseApp as the installations code in DispatchRunnable reads it: its context.
package app.core;

import android.content.Context;

public final class AppContainer {
    public final Context context;
    public boolean deleted;

    public AppContainer(Context context) {
        this.context = context;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
