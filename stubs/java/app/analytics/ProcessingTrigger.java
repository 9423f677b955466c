// Minimal stand-in for the upload trigger that SwitchRunnable kind 5 fires.
package app.analytics;

public final class ProcessingTrigger {
    public final UploadEngine engine;

    public ProcessingTrigger(UploadEngine engine) {
        this.engine = engine;
    }
}
