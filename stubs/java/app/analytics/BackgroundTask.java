// Minimal stand-in for the measurement 'app to background' task that SwitchRunnable kind 6 runs.
package app.analytics;

import app.common.ObjectPair;

public final class BackgroundTask {
    public ObjectPair owner;
    public long elapsedTime;
    public long eventTime;
}
