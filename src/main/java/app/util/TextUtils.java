package app.util;

import strings.StringUtils;

/**
 * The text checks under the name the drawing code uses.
 */
public final class TextUtils {
    public static boolean isNotEmpty(CharSequence text) {
        return StringUtils.isNotEmpty(text);
    }
}
