// Minimal stand-in for Crashlytics' JSON ObjectParser as DispatchingAdapter implements it.
package transport;

import android.util.JsonReader;

import java.io.IOException;

public interface TaskRequest {
    Object readJson(JsonReader parser) throws IOException;
}
