// Minimal stand-in for the GMS stats WakeLock as SwitchRunnable kind 9 force-releases it: a reference count.
package app.wakelock;

public final class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int count;

    public TimedWakeLock(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (lock) {
            return count > 0;
        }
    }

    public void release() {
        synchronized (lock) {
            if (count > 0) {
                count--;
            }
        }
    }

    public void releaseLast() {
        synchronized (lock) {
            count = 0;
        }
    }
}
