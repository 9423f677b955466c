// Plain stand-in for remote config's ConfigFetchHandler (Firebase Remote Config is not served): no server, so a fetch fails.
package app.remoteconfig.internal;

import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;

public final class ConfigFetcher {
    public final FetchMetadata metadata;

    public ConfigFetcher(FetchMetadata metadata) {
        this.metadata = metadata;
    }

    public Object fetchIfExpired(Object previousTask, long minimumFetchIntervalSeconds, HashMap customHeaders) {
        return Tasks.forException(new IOException("No remote config server"));
    }
}
