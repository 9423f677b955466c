// Minimal stand-in for androidx.collection.SparseArrayCompat with the fields DisposableHolder reads (t values, u size): int keys kept sorted.
package p;

import java.util.Arrays;

public final class k_2 {
    public int[] keys = new int[10];
    public Object[] t = new Object[10];
    public int u;

    public Object get(int key, Object valueIfKeyNotFound) {
        int i = Arrays.binarySearch(keys, 0, u, key);
        return i < 0 ? valueIfKeyNotFound : t[i];
    }

    public void put(int key, Object value) {
        int i = Arrays.binarySearch(keys, 0, u, key);
        if (i >= 0) {
            t[i] = value;
            return;
        }
        i = ~i;
        if (u == keys.length) {
            keys = Arrays.copyOf(keys, u * 2);
            t = Arrays.copyOf(t, u * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, u - i);
        System.arraycopy(t, i, t, i + 1, u - i);
        keys[i] = key;
        t[i] = value;
        u++;
    }

    public void remove(int key) {
        int i = Arrays.binarySearch(keys, 0, u, key);
        if (i >= 0) {
            System.arraycopy(keys, i + 1, keys, i, u - i - 1);
            System.arraycopy(t, i + 1, t, i, u - i - 1);
            u--;
            t[u] = null;
        }
    }
}
