// Minimal stand-in for the measurement event database that SwitchRunnable kind 7 opens and cleans.
package app.analytics;

public final class EventStore {
    public final UploadEngine engine;
    public boolean initialized;
    public boolean cleaned;

    public EventStore(UploadEngine engine) {
        this.engine = engine;
    }

    public void initialize() {
        initialized = true;
    }

    public void cleanup() {
        cleaned = true;
    }
}
