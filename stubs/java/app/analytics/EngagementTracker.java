// Minimal stand-in for the measurement engagement tracker (zzkd) as SwitchRunnable kind 6 flushes it.
package app.analytics;

public final class EngagementTracker {
    public Object timer = new EngagementTimer();
    public long flushedTime;

    public boolean flush(long elapsedTime, boolean force, boolean flushAll) {
        flushedTime = elapsedTime;
        return true;
    }
}
