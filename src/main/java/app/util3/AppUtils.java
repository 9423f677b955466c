/*
 * Static helpers shared across the app: preferences kept in one SharedPreferences file, file and
 * directory operations, zip extraction and archiving, bitmap decoding with EXIF rotation and an
 * out-of-memory fallback, URI name and MIME lookup, and file-type icons. Many methods reach the
 * application context through MobileFaxApplication.instance, so the application must exist before
 * they are called. I/O errors are mostly logged and turned into false, null or 0 rather than
 * thrown. Extraction runs unzipFile, then unzipStream, then extractZipEntries, and each entry is
 * written by writeStreamToFile. The bitmap helpers all decode through decodeBitmapSafe.
 */
package app.util3;

import app.backup.ZipEntryCallback;
import app.backup.ActivityStarter;
import app.graphics.CornerDetector;
import app.resources.DrawableLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.google.android.gms.internal.ads.lm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class AppUtils {
    /**
     * JPEG quality steps, ordered from highest to lowest; cachedIndex holds -1 until some caller
     * stores an index.
     */
    public static final int[] jpegQualityLevels = {95, 90, 75, 50, 25, 10};
    public static int cachedIndex = -1;

    /**
     * Looks up this app's own package info with no extra flags; returns null when the package
     * manager cannot find the package.
     */
    public static PackageInfo getAppPackageInfo() {
        Context context = MobileFaxApplication.instance.getApplicationContext();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo;
    }

    public static String getAppPackageName() {
        return MobileFaxApplication.instance.getApplicationContext().getPackageName();
    }

    /**
     * The content provider's authority, the app package plus ".provider". It needs no context, as
     * the provider is set up before the application.
     */
    public static String getAuthority() {
        return MobileFaxApplication.class.getPackage().getName() + ".provider";
    }

    /**
     * Every preference helper below reads and writes this one file named Preferences, so all keys
     * share one namespace.
     */
    public static SharedPreferences getPreferences() {
        return MobileFaxApplication.instance.getApplicationContext().getSharedPreferences("Preferences", 0);
    }

    public static String getStringPref(String str) {
        return getPreferences().getString(str, "");
    }

    /**
     * Writes go through apply, which changes the in-memory value at once and saves to disk in the
     * background, so a read right after sees the new value.
     */
    public static void putBooleanPref(String str, boolean z) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    public static int getIntPref(String str, int i) {
        return getPreferences().getInt(str, i);
    }

    public static void putIntPref(String str, int i) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt(str, i);
        edit.apply();
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLongPref(String str) {
        return getPreferences().getLong(str, 0);
    }

    public static void putLongPref(String str, long j) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong(str, j);
        edit.apply();
    }

    /**
     * Counterpart of relaunchActivity: reads back the Intent that method stored under
     * launchMainActivityIntent, copies it with showSplash set to false, and has ActivityStarter
     * run it 500 ms later through a Handler on the calling thread. The activity must have been
     * started with that extra.
     */
    public static void openMainActivity(Activity activity) {
        Intent intent = (Intent) activity.getIntent().getParcelableExtra("launchMainActivityIntent");
        Intent launchIntent = new Intent(intent).putExtra("showSplash", false);
        new Handler().postDelayed(new ActivityStarter(activity, 12, launchIntent), 500);
    }

    /**
     * Starts cls with the current Intent attached under launchMainActivityIntent, so
     * openMainActivity can replay it later, then finishes the current activity.
     */
    public static void relaunchActivity(Activity activity, Class cls) {
        Intent intent = activity.getIntent();
        activity.startActivity(new Intent(activity, (Class<?>) cls).putExtra("launchMainActivityIntent", intent).addFlags(67108864).addFlags(65536));
        activity.finish();
    }

    /**
     * Creates the directory and any missing parents; the mkdirs result is not checked, so a
     * failure shows up only when a caller writes into it.
     */
    public static void ensureDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Copies the stream into file, replacing its contents, in 16 KB chunks until read returns 0 or
     * -1. Only the output is closed here; the input stays open for the caller, which lets
     * extractZipEntries go on reading later entries from the same ZipInputStream. Returns false on
     * an IOException and leaves a partial file behind.
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        int read;
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] bArr = new byte[16384];
            while (true) {
                read = inputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drops the extension of the last path segment and hands the rest, with the new extension, to
     * joinWithDot. A dot before the last '/' does not count, so for dir.v1/file nothing is cut. A
     * null path is treated as empty.
     */
    public static String replaceExtension(String str, String str2) {
        String str3;
        if (str == null) {
            str3 = null;
        } else {
            int lastIndexOf = str.lastIndexOf('/');
            int lastIndexOf2 = str.lastIndexOf('.');
            if (lastIndexOf2 > lastIndexOf) {
                str = str.substring(0, lastIndexOf2);
            }
            str3 = str;
        }
        if (str3 == null) {
            str3 = "";
        }
        return joinWithDot(str3, str2);
    }

    /**
     * Compresses the bitmap into file with the given format and quality; failures are only logged,
     * so callers get no signal.
     */
    public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int i) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(compressFormat, i, fileOutputStream);
            fileOutputStream.flush();
            file.getPath();
            file.exists();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the path of name str in directory str2 if no such file exists. Otherwise it looks
     * for the first free name of the form name(n) followed by the extension part. A name already
     * ending in (digits) resumes from that number: with scan(2) taken, the loop tries scan(3),
     * scan(4) and onward. Any other name starts at (2).
     */
    public static String getUniqueFilePath(String str, String str2) {
        File file = new File(str2, str);
        if (file.exists()) {
            String extension = getExtension(str);
            if (!TextUtils.isEmpty(extension)) {
                extension = lm.t(".", extension);
            } else {
                extension = "";
            }
            String fileNameWithoutExtension = getFileNameWithoutExtension(str);
            int i = 1;
            if (!TextUtils.isEmpty(fileNameWithoutExtension)) {
                // continue an existing "name(n)" counter
                int lastIndexOf = fileNameWithoutExtension.lastIndexOf(40);
                int i2 = lastIndexOf + 1;
                // length is the index of a closing ')' at the very end, or -1. The test below
                // therefore needs both a '(' and that ')' with at least one character between
                // them.
                int length = fileNameWithoutExtension.charAt(fileNameWithoutExtension.length() - 1) == ')' ? fileNameWithoutExtension.length() - 1 : -1;
                if (i2 > 0 && length > i2) {
                    String substring = fileNameWithoutExtension.substring(i2, length);
                    if (TextUtils.isDigitsOnly(substring)) {
                        i = Integer.valueOf(substring).intValue();
                        fileNameWithoutExtension = fileNameWithoutExtension.substring(0, lastIndexOf);
                    }
                }
            }
            do {
                i++;
                file = new File(str2, fileNameWithoutExtension + "(" + i + ")" + extension);
            } while (file.exists());
        }
        return file.getPath();
    }

    /**
     * Builds a file name in directory str2 from the current local time, formatted as
     * yyyyMMdd-HHmm, and the suffix str. From the second try on, a counter i is added to the stem,
     * and the loop repeats until no file with that name exists. Whether str starts with '.'
     * decides if the stamp is first combined with "-". Two calls in the same minute get different
     * names only if the first file has already been created.
     */
    public static String createTimestampFileName(String str, String str2) {
        String fileName;
        Long valueOf = Long.valueOf(System.currentTimeMillis());
        String format = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault()).format(valueOf);
        if (str == null) {
            str = "";
        }
        int i = -1;
        do {
            i++;
            String str3 = format;
            if (!str.startsWith(".")) {
                str3 = lm.j(format, "-");
            }
            if (i > 0) {
                str3 = str3 + i;
            }
            fileName = lm.j(str3, str);
        } while (new File(str2, fileName).exists());
        return new File(str2, fileName).getPath();
    }

    /**
     * Wraps the stream in a ZipInputStream and extracts into directory str; closing the
     * ZipInputStream at the end also closes fileInputStream.
     */
    public static boolean unzipStream(FileInputStream fileInputStream, String str, ZipEntryCallback zipEntryCallback) {
        try (ZipInputStream zipInputStream = new ZipInputStream(fileInputStream)) {
            return extractZipEntries(zipInputStream, str, zipEntryCallback);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts the zip at path str into str2, or into the zip's own directory when str2 is null,
     * with no per-entry callback.
     */
    public static boolean unzipFile(String str, String str2) {
        boolean z;
        File file = new File(str);
        if (str2 == null) {
            str2 = file.getParent();
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            z = unzipStream(fileInputStream, str2, null);
        } catch (IOException e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    /**
     * Reads entries in order until getNextEntry returns null, then returns true. Directory entries
     * become directories. File entries get their parent folders and are written through
     * writeStreamToFile, then take the entry's timestamp. The callback runs after every entry,
     * skipped ones included. A failure returns false at once and leaves the entries already
     * extracted on disk. A null target returns false before anything is read.
     */
    public static boolean extractZipEntries(ZipInputStream zipInputStream, String str, ZipEntryCallback zipEntryCallback) {
        if (str == null) {
            return false;
        }
        ensureDirectory(new File(str));
        while (true) {
            try {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    return true;
                }
                String name = nextEntry.getName();
                File file = new File(str, name);
                // Both paths are made canonical, so names containing .. or passing through links
                // are judged by where they really point. The trailing separator on the base keeps
                // a sibling such as out2 from matching out.
                String canonicalBase = new File(str).getCanonicalPath();
                String basePrefix = canonicalBase.endsWith(File.separator) ? canonicalBase : canonicalBase + File.separator;
                String canonicalPath = file.getCanonicalPath();
                // entries resolving outside the target directory are skipped
                if (canonicalPath.equals(canonicalBase) || canonicalPath.startsWith(basePrefix)) {
                    if (nextEntry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        if (name.contains("/")) {
                            File file2 = new File(file.getParent());
                            if (!file2.exists()) {
                                file2.mkdirs();
                            }
                        }
                        if (!writeStreamToFile(file, zipInputStream)) {
                            return false;
                        }
                    }
                    file.setLastModified(nextEntry.getTime());
                }
                // closeEntry moves past any unread data, so the next getNextEntry starts cleanly;
                // this matters for skipped entries that were never read.
                zipInputStream.closeEntry();
                if (zipEntryCallback != null) {
                    zipEntryCallback.onEntry(nextEntry);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Adds file and everything below it to the archive, naming each entry by its path relative to
     * the root str. The root itself gets no entry, and file must lie under str, since the name is
     * cut at str.length() + 1. Directory names end in '/'. The listener is called once for each
     * visited file, after its children, and gets null for the root and for excluded items. The
     * walk stops and returns false at the first write failure.
     */
    public static boolean zipFileRecursive(File file, String str, ZipOutputStream zipOutputStream, String[] strArr, ZipProgressListener dispatchTask) {
        ZipEntry zipEntry = null;
        String path = file.getPath();
        if (!path.equals(str)) {
            String substring = path.substring(str.length() + 1);
            if (file.isDirectory()) {
                substring = lm.j(substring, "/");
            }
            // entries ending in "/" exclude a whole folder, others a single path
            boolean excluded = false;
            // With strArr {"cache/", "db.lock"}, cache/ and cache/a.jpg are left out, and so is
            // db.lock, but sub/db.lock is not. Excluded directories are still walked; their
            // children drop out only because their names share the prefix.
            for (String str2 : strArr) {
                if (str2.endsWith("/") ? substring.startsWith(str2) : substring.equals(str2)) {
                    excluded = true;
                    break;
                }
            }
            if (!excluded) {
                try {
                    zipEntry = new ZipEntry(substring);
                    zipEntry.setTime(file.lastModified());
                    zipOutputStream.putNextEntry(zipEntry);
                    if (!file.isDirectory()) {
                        // a file that cannot be read is logged and its entry kept
                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                            byte[] bArr = new byte[16384];
                            while (true) {
                                int read = fileInputStream.read(bArr);
                                if (read <= 0) {
                                    break;
                                }
                                zipOutputStream.write(bArr, 0, read);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    zipOutputStream.closeEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (!zipFileRecursive(file2, str, zipOutputStream, strArr, dispatchTask)) {
                        return false;
                    }
                }
            }
        }
        dispatchTask.onBackupEntry(zipEntry);
        return true;
    }

    /**
     * Decodes bounds only, so no pixels are loaded. BitmapFactory sets outMimeType only when it
     * recognises the format, and that decides the result. A null path or a missing file gives
     * false.
     */
    public static boolean isImageFile(String str) {
        if (str == null || !new File(str).exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmapSafe(str, options);
        return options.outMimeType != null;
    }

    /**
     * Everything after the last '/'. A path with no '/' comes back whole, and one ending in '/'
     * gives an empty name.
     */
    public static String getFileName(String str) {
        if (str == null) {
            return null;
        }
        return str.substring(str.lastIndexOf(47) + 1);
    }

    /**
     * Cuts at the last '.', so archive.tar.gz gives archive.tar, and a name with no dot stays as
     * it is.
     */
    public static String getFileNameWithoutExtension(String str) {
        String fileName = getFileName(str);
        if (fileName == null) {
            return null;
        }
        int lastIndexOf = fileName.lastIndexOf(46);
        return lastIndexOf >= 0 ? fileName.substring(0, lastIndexOf) : fileName;
    }

    /**
     * A null extension returns str unchanged.
     */
    public static String joinWithDot(String str, String str2) {
        return str2 != null ? lm.k(str, ".", str2) : str;
    }

    /**
     * A null path gives 0, and File.length also gives 0 for a missing file.
     */
    public static long getFileLength(String str) {
        if (str == null) {
            return 0;
        }
        return new File(str).length();
    }

    /**
     * Space usable by apps on the file system holding the path: available blocks times block size.
     */
    public static long getAvailableBytes(File file) {
        String path = file.getPath();
        StatFs statFs = new StatFs(path);
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * From API 26 this uses Files.copy, which replaces the target and keeps attributes such as the
     * modification time. Older versions copy the bytes through writeStreamToFile, which also
     * overwrites but gives the new file the current time.
     */
    public static boolean copyFile(File file, File file2) {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Files.copy(file.toPath(), file2.toPath(), new CopyOption[]{StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING});
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    return writeStreamToFile(file2, fileInputStream);
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Marks a file as just used before it is decoded, so the page cache trims it last.
     */
    public static void prepareFile(String str) {
        if (str != null) {
            new File(str).setLastModified(System.currentTimeMillis());
        }
    }

    public static boolean fileExists(String str) {
        if (str == null) {
            return false;
        }
        return new File(str).exists();
    }

    /**
     * Maps the EXIF Orientation tag to degrees: 3 gives 180, 6 gives 90 and 8 gives 270. Every
     * other value, including the mirrored ones, and an unreadable file give 0.
     */
    public static int getExifRotation(String str) {
        int rotation = 0;
        int orientation;
        try {
            orientation = new ExifInterface(str).getAttributeInt("Orientation", 0);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        }
        if (orientation == 3) {
            rotation = 180;
        } else if (orientation == 6) {
            rotation = 90;
        } else if (orientation == 8) {
            rotation = 270;
        }
        return rotation;
    }

    /**
     * Decodes with the given options, passes images that have an alpha channel through
     * CornerDetector.flattenOnWhite, then rotates them by the EXIF angle. A failed decode returns
     * null untouched.
     */
    public static Bitmap decodeOrientedBitmap(String str, BitmapFactory.Options options) {
        Bitmap bitmap = decodeBitmapSafe(str, options);
        if (bitmap != null) {
            if (bitmap.hasAlpha()) {
                bitmap = CornerDetector.flattenOnWhite(bitmap);
            }
            bitmap = CornerDetector.rotateBitmap(bitmap, getExifRotation(str));
        }
        return bitmap;
    }

    /**
     * On OutOfMemoryError it doubles inSampleSize and tries again, so the caller's options object
     * ends up holding the sample size that worked: 1 becomes 2, then 4, and so on. A null options
     * object, or a sample size below 1, is treated as 1 before doubling.
     */
    public static Bitmap decodeBitmapSafe(String str, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(str, options);
        } catch (OutOfMemoryError e) {
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            if (options.inSampleSize < 1) {
                options.inSampleSize = 1;
            }
            options.inSampleSize *= 2;
            return decodeBitmapSafe(str, options);
        }
    }

    /**
     * Decodes str to fit maxWidth x maxHeight after EXIF rotation. It reads the bounds first,
     * samples by the smaller of the two rounded size ratios, decodes, scales by the smaller fit
     * ratio, then rotates. Example: a 4000x3000 image with 1000x1000 bounds gives ratios 3 and 4,
     * so 3, which becomes 4; the decode is 1000x750, and the scale is min(1.0, 1.33) = 1.0.
     */
    public static Bitmap decodeScaledBitmap(int maxWidth, int maxHeight, String str) {
        int rotation = getExifRotation(str);
        // a quarter turn swaps the bounds
        if (rotation / 90 % 2 == 1) {
            int swap = maxHeight;
            maxHeight = maxWidth;
            maxWidth = swap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmapSafe(str, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize;
        if (outHeight <= maxHeight && outWidth <= maxWidth) {
            sampleSize = 1;
        } else {
            sampleSize = Math.min(Math.round((float) outHeight / maxHeight), Math.round((float) outWidth / maxWidth));
        }
        options.inSampleSize = sampleSize;
        // BitmapFactory rounds other values down to a power of two, so 3 would act as 2; using 4
        // keeps the decode no larger than needed.
        if (sampleSize == 3) {
            options.inSampleSize = 4;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeBitmapSafe(str, options);
        return bitmap != null
                ? CornerDetector.rotateBitmap(CornerDetector.scaleBitmap(bitmap, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()), true), rotation)
                : bitmap;
    }

    /**
     * Total space the file or tree takes up in blocks of its file system. A path that StatFs
     * rejects with IllegalArgumentException gives 0.
     */
    public static long getDiskUsage(File file) {
        try {
            String path = file.getPath();
            return getAllocatedSize(file, new StatFs(path).getBlockSizeLong());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Adds up a directory's children, then the entry's own length rounded up to whole blocks plus
     * one more block. With 4096-byte blocks, an empty file counts 4096, a 1-byte file 8192 and a
     * 4096-byte file 8192.
     */
    public static long getAllocatedSize(File file, long j) {
        File[] listFiles;
        long j2 = 0;
        if (file.isDirectory() && (listFiles = file.listFiles()) != null) {
            for (File allocatedSize : listFiles) {
                j2 += getAllocatedSize(allocatedSize, j);
            }
        }
        return j2 + ((((file.length() + j) - 1) / j) + 1) * j;
    }

    /**
     * Null-safe entry point to deleteRecursive; its result is dropped.
     */
    public static void deletePath(String str) {
        if (str != null) {
            deleteRecursive(new File(str));
        }
    }

    /**
     * Deletes children first, because File.delete removes only empty directories. It stops at the
     * first failure, leaving the rest in place, and returns false if anything could not be
     * deleted.
     */
    public static boolean deleteRecursive(File file) {
        File[] listFiles;
        if (file.isDirectory() && (listFiles = file.listFiles()) != null) {
            for (File deleteRecursive : listFiles) {
                if (!deleteRecursive(deleteRecursive)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Tries a single rename first and falls back to moveRecursive when that fails.
     */
    public static boolean moveFile(String str, String str2) {
        File file = new File(str);
        File file2 = new File(str2);
        if (file.renameTo(file2)) {
            return true;
        }
        return moveRecursive(file, file2);
    }

    /**
     * Recreates each directory at the target and moves its entries one by one, carrying on after a
     * failure. The source directory is deleted only if all of its contents moved. Plain files move
     * only by renameTo, and the result is true only if every step succeeded.
     */
    public static boolean moveRecursive(File file, File file2) {
        boolean z = true;
        if (file.isDirectory()) {
            ensureDirectory(file2);
            File[] listFiles2 = file.listFiles();
            if (listFiles2 != null) {
                for (File file3 : listFiles2) {
                    z &= moveRecursive(file3, new File(file2, file3.getName()));
                }
            }
            if (z) {
                z &= file.delete();
            }
            return z;
        }
        return file.renameTo(file2);
    }

    /**
     * Counts every entry in the tree, the root and directories included: a folder holding two
     * files gives 3, and a single file gives 1.
     */
    public static int countFiles(File file) {
        File[] listFiles;
        int i2 = 0;
        if (file.isDirectory() && (listFiles = file.listFiles()) != null) {
            for (File countFiles : listFiles) {
                i2 += countFiles(countFiles);
            }
        }
        return i2 + 1;
    }

    /**
     * Reads the file with one read call into a buffer of its length and decodes it with the
     * platform default charset. An IOException, or a null path (which makes File throw
     * NullPointerException), gives null.
     */
    public static String readFileText(String str) {
        try {
            File file = new File(str);
            byte[] bArr = new byte[((int) file.length())];
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                fileInputStream.read(bArr);
            } finally {
                fileInputStream.close();
            }
            return new String(bArr);
        } catch (IOException | NullPointerException unused) {
            return null;
        }
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it with the default
     * charset. Returns null if the asset cannot be opened or the read fails; the stream is closed
     * in either case.
     */
    public static String readAssetText(Context context, String str) {
        InputStream inputStream;
        String str2 = null;
        try {
            inputStream = context.getAssets().open(str);
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        if (inputStream != null) {
            try {
                byte[] bArr = new byte[inputStream.available()];
                inputStream.read(bArr);
                str2 = new String(bArr);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException unused) {
            }
        }
        return str2;
    }

    /**
     * Takes the extension from the URI's display name. For a content URI without one, it asks the
     * resolver for the MIME type, strips any double quotes and maps that type to an extension. The
     * result may be null.
     */
    public static String getUriExtension(Uri uri) {
        if (uri == null) {
            return null;
        }
        Context appContext = MobileFaxApplication.instance.getApplicationContext();
        String extension = getExtension(getUriDisplayName(appContext, uri));
        if (TextUtils.isEmpty(extension) && "content".equals(uri.getScheme())) {
            String type = appContext.getContentResolver().getType(uri);
            if (type != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type.replaceAll("\"", ""));
            }
        }
        return extension;
    }

    /**
     * Picks a name by scheme. file and android.resource use the last segment of the decoded URI.
     * content reads the provider's _display_name column, and any error there leaves null. data
     * takes the MIME type between the first ':' and the next ';' and makes a name only if
     * MimeTypeMap knows an extension for it. Any other scheme uses the text after the last '/'. In
     * the result, each run of characters outside the allowed set becomes one '_'.
     */
    public static String getUriDisplayName(Context context, Uri uri) {
        String str = null;
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            str = new File(Uri.decode(uri.toString())).getName();
        } else if ("content".equals(uri.getScheme())) {
            try {
                Cursor query = context.getContentResolver().query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
                try {
                    if (query != null && query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_display_name");
                        if (columnIndex >= 0) {
                            str = query.getString(columnIndex);
                        }
                    }
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            } catch (Exception unused) {
            }
        } else if ("data".equals(uri.getScheme())) {
            int indexOf = uri.toString().indexOf(58);
            int indexOf2 = uri.toString().indexOf(59, indexOf);
            if (indexOf2 > indexOf) {
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(uri.toString().substring(indexOf + 1, indexOf2));
                if (!TextUtils.isEmpty(extensionFromMimeType)) {
                    str = lm.t("data.", extensionFromMimeType);
                }
            }
        } else {
            str = getFileName(uri.toString());
        }
        return str != null ? str.replaceAll("[^\\w -.()]+", "_") : str;
    }

    /**
     * Returns the lowercased text after the last '.' of the last path segment, or null when that
     * segment has no dot. For example, dir.v1/file gives null, Photo.JPG gives jpg, and a trailing
     * dot gives an empty string.
     */
    public static String getExtension(String str) {
        if (str == null) {
            return null;
        }
        String substring = str.substring(str.lastIndexOf(47) + 1);
        int lastIndexOf = substring.lastIndexOf(46);
        if (lastIndexOf >= 0) {
            return substring.substring(lastIndexOf + 1).toLowerCase();
        }
        return null;
    }

    /**
     * A null path gets the unknown icon and a directory the folder icon; anything else is matched
     * by extension using the list style.
     */
    public static int getIconResource(String str) {
        if (str == null) {
            return R.drawable.file_unknown;
        }
        File file = new File(str);
        if (file.isDirectory()) {
            return R.drawable.file_folder;
        }
        return getExtensionIcon(getExtension(file.getPath()), 1);
    }

    // style 1 selects the list icons, any other style the large ones
    public static int getExtensionIcon(String str, int i) {
        int icon = i == 1 ? R.drawable.file_unknown : R.drawable.file_unknown_large;
        if (str == null) {
            return icon;
        }
        // Matching ignores case, and an extension not listed keeps the unknown icon chosen above.
        switch (str.toLowerCase()) {
            case "doc":
            case "docx":
                icon = i == 1 ? R.drawable.file_doc : R.drawable.file_doc_large;
                break;
            case "fax":
                icon = i == 1 ? R.drawable.file_fax : R.drawable.file_fax_large;
                break;
            case "hwp":
            case "hwpx":
                icon = i == 1 ? R.drawable.file_hwp : R.drawable.file_hwp_large;
                break;
            case "jpg":
            case "jpeg":
                icon = i == 1 ? R.drawable.file_jpg : R.drawable.file_jpg_large;
                break;
            case "pdf":
                icon = i == 1 ? R.drawable.file_pdf : R.drawable.file_pdf_large;
                break;
            case "png":
                icon = i == 1 ? R.drawable.file_png : R.drawable.file_png_large;
                break;
            case "ppt":
            case "pptx":
                icon = i == 1 ? R.drawable.file_ppt : R.drawable.file_ppt_large;
                break;
            case "tif":
            case "tiff":
                icon = i == 1 ? R.drawable.file_tif : R.drawable.file_tif_large;
                break;
            case "txt":
                icon = i == 1 ? R.drawable.file_txt : R.drawable.file_txt_large;
                break;
            case "xls":
            case "xlsx":
                icon = i == 1 ? R.drawable.file_xls : R.drawable.file_xls_large;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Loads the large icon for extension str. A BitmapDrawable's own bitmap is returned as it is;
     * any other drawable is drawn once onto a new ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap getIconBitmap(String str) {
        Drawable drawable = DrawableLoader.getDrawable(MobileFaxApplication.instance.getApplicationContext(), getExtensionIcon(str, 2));
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Uses the path's extension when there is one; otherwise the whole string is treated as an
     * extension, so report.PDF and PDF both map through MimeTypeMap as pdf. Null, empty or unknown
     * input falls back to application/octet-stream.
     */
    public static String getMimeType(String str) {
        String extension = getExtension(str);
        if (extension != null) {
            str = extension;
        }
        if (str != null) {
            str = str.length() > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(str.toLowerCase()) : null;
        }
        return str == null ? "application/octet-stream" : str;
    }

    /** config_shortAnimTime, cached; -1 until loaded. */
    public static int shortAnimTime = -1;
}
