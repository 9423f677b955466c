// Plain stand-in for Firebase Analytics behind logEvent (not served): writes each event to the log.
package app.analytics;

import android.os.Bundle;
import android.util.Log;

public final class AnalyticsLoggerImpl implements AnalyticsLogger {
    public void logEvent(String origin, String name, Bundle params) {
        Log.d("Analytics", origin + " " + name + " " + params);
    }
}
