// Plain stand-in for remote config's realtime ConfigRealtimeHttpClient (not served) as DispatchTask drives it.
package app.remoteconfig.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;

public final class ConfigStreamClient {
    public final FetchMetadata metadata;
    public int retriesRemaining = 8;
    public boolean streamRunning;
    public Exception reportedError;
    public Date backoffEnd;

    public ConfigStreamClient(FetchMetadata metadata) {
        this.metadata = metadata;
    }

    public synchronized void setStreamRunning(boolean running) {
        streamRunning = running;
    }

    public AutoFetch startAutoFetch(HttpURLConnection connection) {
        return new AutoFetch(connection);
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean isRetryable(int statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504;
    }

    public synchronized void updateBackoff(Date now) {
        // Backoff here always ends a fixed 60 seconds after now, unlike remote config, which
        // lengthens the delay as failed streams add up.
        backoffEnd = new Date(now.getTime() + 60000L);
    }

    /**
     * This only uses up one retry; the library's client also schedules a new stream attempt once
     * backoff ends, which this stub never does.
     */
    public synchronized void retryLater() {
        if (retriesRemaining > 0) {
            retriesRemaining--;
        }
    }

    public static String readErrorMessage(InputStream errorStream) {
        if (errorStream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // what was read so far is the message
        }
        return sb.toString();
    }

    public synchronized void reportError(Exception error) {
        reportedError = error;
    }

    /** Reads the update stream until the server closes it. */
    public static final class AutoFetch {
        public final HttpURLConnection connection;

        public AutoFetch(HttpURLConnection connection) {
            this.connection = connection;
        }

        public void listen() throws IOException {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                while (reader.readLine() != null) {
                    // each line is a config update notice; the stand-in has no config to refresh
                }
            }
        }
    }
}
