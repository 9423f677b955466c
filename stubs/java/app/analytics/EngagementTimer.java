// Minimal stand-in for the measurement engagement timer: cancel() stops it.
package app.analytics;

public final class EngagementTimer {
    public boolean scheduled;

    public void cancel() {
        scheduled = false;
    }
}
