// Minimal stand-in for datatransport's Uploader as DispatchTask reads it: its event and metrics stores.
package app.upload;

public final class EventUploader {
    public Object eventStore;
    public Object metricsStore;
}
