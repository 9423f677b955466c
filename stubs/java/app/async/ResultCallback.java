// Minimal stand-in for the library callback that app.async.CallbackRunnable calls with a key and data.
package app.async;

import java.io.Serializable;

public interface ResultCallback {
    void onResult(int key, Serializable data);
}
