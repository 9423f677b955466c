// Minimal stand-in for a library pair (first, second) and appset's preferences lookup, as SwitchRunnable kinds 1 and 6 read them.
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static SharedPreferences appSetPrefs(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
