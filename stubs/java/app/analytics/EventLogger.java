// Minimal stand-in for the measurement log (zzet) with its verbose and error channels.
package app.analytics;

import android.util.Log;

public final class EventLogger {
    public final Channel verboseLog = new Channel(Log.VERBOSE);
    public final Channel errorLog = new Channel(Log.ERROR);

    /** One log level. */
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void write(String message) {
            Log.println(priority, "FA", message);
        }

        public void writeFormatted(Object first, Object second, String message) {
            Log.println(priority, "FA", message + ": " + first + ", " + second);
        }
    }
}
