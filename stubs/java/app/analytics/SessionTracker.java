// Minimal stand-in for the measurement session tracker that SwitchRunnable kind 7 builds.
package app.analytics;

public final class SessionTracker {
    public final UploadEngine engine;

    public SessionTracker(UploadEngine engine) {
        this.engine = engine;
    }

    public boolean initialized;

    public void initialize() {
        initialized = true;
    }
}
