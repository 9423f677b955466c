// Minimal stand-in for the measurement service host (zzgd) as SwitchRunnable kind 6 reads it.
package app.analytics;

public final class AnalyticsHost {
    public EventLogger logger = new EventLogger();
    public AnalyticsPreferences preferences = new AnalyticsPreferences();
    public Settings settings = new Settings();
    public EventRecorder events = new EventRecorder();

    public static void checkLogger(EventLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkPreferences(AnalyticsPreferences preferences) {
        if (preferences == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkEventRecorder(EventRecorder events) {
        if (events == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Whether automatic engagement tracking is suppressed. */
    public static final class Settings {
        public boolean suppressed;

        public boolean isSuppressed() {
            return suppressed;
        }
    }
}
