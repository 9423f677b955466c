// Minimal stand-in for the GMS MessengerIpcClient connection as IpcHandler uses it: pending requests by id in w; c() after one is claimed.
package t2;

import android.util.SparseArray;

public final class j_2 {
    public final SparseArray w = new SparseArray();
    public boolean idle;

    public synchronized void c() {
        idle = w.size() == 0;
    }
}
