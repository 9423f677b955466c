package strings;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Small text and preference checks.
 */
public final class StringUtils {
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** The flag stored under key; false when it was never stored. */
    public static boolean getBoolean(SharedPreferences preferences, String key) {
        return preferences.getBoolean(key, false);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
