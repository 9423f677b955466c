package app.storage;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.g;
import androidx.emoji2.text.q_2;

import com.ellelio.mobilefax.MobileFaxApplication;

import java.io.File;
import java.io.IOException;

import app.analytics.AnalyticsLoggerImpl;
import app.util3.AppUtils;

/**
 * The app's folders. The working folder is files/FAX: the database, inbox/, sent/, saved files,
 * the ad folder Ad/ and the page cache cache/. Temporary files live outside it in cache/temp, so
 * a backup never holds them.
 */
public class StorageUtils {
    /** The app's own files folder, filled on first use by the signature files. */
    public static File filesDir;
    /** The pre-Android 11 working folder on external storage; set on first use by the lists. */
    public static File faxDirectory;

    private static Context context() {
        return MobileFaxApplication.instance.getApplicationContext();
    }

    public static File getWorkingDir() {
        return new File(context().getFilesDir(), "FAX");
    }

    public static File getLegacyWorkingDir() {
        return new File(Environment.getExternalStorageDirectory(), "FAX");
    }

    /** The app's external files folder, an older place of the working folder. */
    public static File getExternalFilesDir() {
        return context().getExternalFilesDir(null);
    }

    /** Page images rendered for the viewers. */
    public static File getCacheDir() {
        return new File(getWorkingDir(), "cache");
    }

    public static File getTempDir() {
        return new File(context().getCacheDir(), "temp");
    }

    /** The public pictures folder, for exports the user keeps outside the app. */
    public static File getSharedDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * A new free path in the temporary folder, named by the time, with the extension if one is
     * given. The file is made empty at once, so the next call, made before this one is written,
     * gets another name.
     */
    public static String createTempPath(String extension) {
        File dir = getTempDir();
        AppUtils.ensureDirectory(dir);
        String path = AppUtils.createTimestampFileName(extension != null ? "." + extension : null, dir.getPath());
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String createOutputPath(String extension) {
        File dir = getWorkingDir();
        AppUtils.ensureDirectory(dir);
        return AppUtils.createTimestampFileName("." + extension, dir.getPath());
    }

    /**
     * Empties the temporary folder and keeps the folder itself.
     */
    public static void clearTempFiles() {
        File[] files = getTempDir().listFiles();
        if (files != null) {
            for (File file : files) {
                AppUtils.deleteRecursive(file);
            }
        }
    }

    /** The name shown for a file: its last path segment. */
    public static String getDisplayName(String path) {
        return AppUtils.getFileName(path);
    }

    /** Analytics event, handed on to the analytics stand-in. */
    public static void logEvent(String category, String action, String label, Long value) {
        Bundle params = new Bundle();
        params.putString("label", label);
        if (value != null) {
            params.putLong("value", value);
        }
        new AnalyticsLoggerImpl().logEvent(category, action, params);
    }

    public static void setWindowLayoutType(PopupWindow popup, int type) {
        PopupWindowCompat.setWindowLayoutType(popup, type);
    }

    /** The downloadable emoji font's loader, or null without a font provider. */
    public static g createFontConfig(Context context) {
        return DefaultEmojiCompatConfig.create(context) == null ? null : new g(new q_2());
    }
}
