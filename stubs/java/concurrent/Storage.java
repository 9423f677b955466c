// Minimal stand-in for the kotlin ThreadLocal that StorageRandomProvider keeps: one java.util.Random per thread.
package concurrent;

import java.util.Random;

public final class Storage extends ThreadLocal {
    public final int kind;

    public Storage(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
