package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;

import com.ellelio.mobilefax.MobileFaxApplication;

import java.util.Locale;

/**
 * Screen, device and number helpers shared by the screens.
 */
public final class UiUtils {
    /** The medium animation time, cached; -1 until loaded. */
    public static int mediumAnimTime = -1;

    /** A debug switch that callers read and drop; it is off in this build. */
    public static Boolean debugFlag = Boolean.FALSE;

    private static Context appContext() {
        return MobileFaxApplication.instance.getApplicationContext();
    }

    /** Rounded pixels for dp; a null context uses the application's. */
    public static int dpToPx(Context context, float dp) {
        Context ctx = context != null ? context : appContext();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics()));
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Digits grouped the local way; unchanged when the phone utils can't format them. */
    public static String formatDigits(String digits) {
        String formatted = PhoneNumberUtils.formatNumber(digits, Locale.getDefault().getCountry());
        return formatted != null ? formatted : digits;
    }

    public static int getAnimationDuration() {
        if (mediumAnimTime == -1) {
            mediumAnimTime = appContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
        }
        return mediumAnimTime;
    }

    /** The device's own line number, or "" when the device doesn't tell it. */
    public static String getMobileNumber() {
        String number = null;
        try {
            TelephonyManager manager = (TelephonyManager) appContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                number = manager.getLine1Number();
            }
        } catch (SecurityException e) {
            number = null;
        }
        return number != null ? PhoneNumberUtils.stripSeparators(number) : "";
    }

    /** The sender of a fax: the fax number registered for this device. */
    public static String getSenderNumber() {
        return AppUtils.getStringPref("050xNo");
    }

    /**
     * The query that names this device to the server: its line number, system, model and app
     * version.
     */
    public static String getQueryParams() {
        return "mobile=" + getMobileNumber() + "&os=Android-" + Build.VERSION.RELEASE + "&model=" + Build.MODEL
                + "&appVersion=" + getAppVersion();
    }

    /** The app's version name, "" when unknown. */
    public static String getAppVersion() {
        PackageInfo info = AppUtils.getAppPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getDisplayWidth() {
        return appContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** The edge of a page thumbnail in pixels. */
    public static int getThumbnailSize() {
        return dpToPx(null, 120.0f);
    }

    /** True when a network connection is up. */
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void logResult() {
        Log.d("UiUtils", "task result");
    }

    public static String getErrorLog() {
        return "fax server request failed";
    }
}
