/*
 * Holds disposable listeners in listeners; a() calls dispose(true) on each one and then empties
 * the collection.
 */
package app.holder;

import androidx.lifecycle.N_2;

import p.k_2;

public final class DisposableHolder extends N_2 {
    
    public final k_2 listeners = new k_2();

    public boolean disposed = false;

    @Override
    public final void a() {

        // Dispose every held listener
        final k_2 map = listeners;
        final int size = map.u;
        for (int i = 0; i < size; i++) {
            ((DisposableListener) map.t[i]).dispose(true);
        }

        // Then clear the collection
        final int count = map.u;
        final Object[] values = map.t;
        // Slots are nulled up to the value of u read after the dispose loop, and u is then set to
        // 0.
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        map.u = 0;
    }
}
