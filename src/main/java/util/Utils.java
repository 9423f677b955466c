package util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.util3.AppUtils;

import java.io.File;

/**
 * AppUtils under the names the main screen calls.
 */
public abstract class Utils extends AppUtils {
    public static String getString(String key) {
        return getStringPref(key);
    }

    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanPref(key, value);
    }

    public static void putInt(String key, int value) {
        putIntPref(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getIntPref(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        putLongPref(key, value);
    }

    public static long getLong(String key) {
        return getLongPref(key);
    }

    public static PackageInfo getPackageInfo() {
        return getAppPackageInfo();
    }

    public static String readFile(String path) {
        return readFileText(path);
    }

    public static void ensureDir(File dir) {
        ensureDirectory(dir);
    }

    public static void startActivity(Activity activity, Class cls) {
        relaunchActivity(activity, cls);
    }
}
