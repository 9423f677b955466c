// Minimal stand-in for the measurement session manager (zzkp) as SwitchRunnable kind 6 reads it.
package app.analytics;

public final class SessionManager {
    public Object host;
    public EngagementTracker engagement = new EngagementTracker();

    public void checkOnWorker() {
    }
}
