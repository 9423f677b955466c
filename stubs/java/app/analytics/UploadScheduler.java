// Minimal stand-in for the measurement upload scheduler that SwitchRunnable kind 7 builds.
package app.analytics;

public final class UploadScheduler {
    public final UploadEngine engine;

    public UploadScheduler(UploadEngine engine) {
        this.engine = engine;
    }

    public boolean initialized;

    public void initialize() {
        initialized = true;
    }
}
