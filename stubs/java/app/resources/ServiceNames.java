// Minimal stand-in for androidx.core ContextCompat's service-name map (pre-API-23 path) that DispatchRunnable reads.
package app.resources;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

public final class ServiceNames {
    public static final HashMap map = new HashMap();

    static {
        map.put(InputMethodManager.class, Context.INPUT_METHOD_SERVICE);
    }
}
