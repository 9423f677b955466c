// Minimal stand-in for the measurement preferences (zzfi) as SwitchRunnable kind 6 sets the background flag.
package app.analytics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AnalyticsPreferences {
    public final AtomicBoolean backgroundFlag = new AtomicBoolean();
}
