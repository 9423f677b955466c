package app.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.g;
import androidx.emoji2.text.q_2;

import com.ellelio.mobilefax.MobileFaxApplication;

import java.io.File;
import java.io.IOException;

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

    public static File getWorkingDirectory() {
        return getWorkingDir();
    }

    public static File getFilesDir() {
        return getWorkingDir();
    }

    public static File getBaseDir() {
        return getWorkingDir();
    }

    public static File baseDir() {
        return getBaseDir();
    }

    public static File getDataDir() {
        return getWorkingDir();
    }

    public static File getRootDir() {
        return getWorkingDir();
    }

    /** Where received and archived faxes are kept (the saved list). */
    public static File getDownloadDir() {
        return getWorkingDir();
    }

    /** Where the editor saves its results. */
    public static File getOutputDirectory() {
        return getWorkingDir();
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

    public static File tempDir() {
        return getTempDir();
    }

    public static File getTemporaryDirectory() {
        return getTempDir();
    }

    /** Camera photos, the cover page and merged send files: temporary too. */
    public static File getFaxDir() {
        return getTempDir();
    }

    public static File getStorageDir() {
        return getFaxDir();
    }

    public static File getMediaDir() {
        return getFaxDir();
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

    public static String createTempFile(String extension) {
        return createTempPath(extension);
    }

    public static String newTempFile(String extension) {
        return createTempPath(extension);
    }

    public static String createOutputPath(String extension) {
        File dir = getOutputDirectory();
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

    public static String displayName(String path) {
        return getDisplayName(path);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    /**
     * Analytics event. No analytics service is part of this build: the event goes to the log.
     */
    public static void logEvent(String category, String action, String label, Long value) {
        Log.i("Analytics", category + "/" + action + "/" + label + "/" + value);
    }

    public static void setWindowLayoutType(PopupWindow popup, int type) {
        PopupWindowCompat.setWindowLayoutType(popup, type);
    }

    public static void setWindowType(PopupWindow popup, int type) {
        setWindowLayoutType(popup, type);
    }

    /** The downloadable emoji font's loader, or null without a font provider. */
    public static g createFontConfig(Context context) {
        return DefaultEmojiCompatConfig.create(context) == null ? null : new g(new q_2());
    }
}
