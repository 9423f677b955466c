// Minimal stand-in for the measurement event batcher that SwitchRunnable kind 7 builds.
package app.analytics;

public final class EventBatcher {
    public final UploadEngine engine;
    public final int kind;
    public boolean initialized;

    public EventBatcher(UploadEngine engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    public void initialize() {
        initialized = true;
    }
}
