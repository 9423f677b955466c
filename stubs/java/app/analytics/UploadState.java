// Minimal stand-in for the measurement upload state that SwitchRunnable kind 7 builds: its first-run time.
package app.analytics;

public final class UploadState {
    public final UploadEngine engine;
    public final LongPreference firstRunTime = new LongPreference();
    public boolean initialized;

    public UploadState(UploadEngine engine) {
        this.engine = engine;
    }

    public void initialize() {
        initialized = true;
    }
}
