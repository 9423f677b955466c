// Minimal stand-in for the measurement network monitor that SwitchRunnable kind 7 builds.
package app.analytics;

public final class NetworkMonitor {
    public final UploadEngine engine;

    public NetworkMonitor(UploadEngine engine) {
        this.engine = engine;
    }
}
