// Minimal stand-in for remote config's ConfigMetadataClient as DispatchTask reads it: fetch status and backoff in preferences.
package app.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

public final class FetchMetadata {
    public static final Date RESET_TIME = new Date(-1L);
    public final Object lock = new Object();
    public final SharedPreferences prefs;

    public FetchMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void markThrottled() {
        synchronized (lock) {
            prefs.edit().putInt("last_fetch_status", 2).apply();
        }
    }

    public void markFailed() {
        synchronized (lock) {
            prefs.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    public void setRealtimeBackoff(int numFailedStreams, Date backoffEndTime) {
        synchronized (lock) {
            prefs.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEndTime.getTime()).apply();
        }
    }
}
