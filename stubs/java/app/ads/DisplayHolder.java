// Minimal stand-in for the Mobile Ads display-size helper holder as ScreenLayoutChecker reads it.
package app.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayHolder {
    public static final DisplayHolder instance = new DisplayHolder();
    public final DisplayUtils displayUtils = new DisplayUtils();

    /** dp to px. */
    public static final class DisplayUtils {
        public int dpToPx(Context context, int dp) {
            return dpToPxWidth(context.getResources().getDisplayMetrics(), dp);
        }

        public int dpToPxWidth(DisplayMetrics metrics, int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }
    }
}
