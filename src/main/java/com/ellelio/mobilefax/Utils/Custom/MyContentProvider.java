/*
 * Serves files under the app's working and temporary directories through content URIs.
 * getUriForFile turns a file into a URI whose first segment names the directory, and getFileForUri
 * turns the URI back into a file. openFile, query and delete all resolve files through
 * getFileForUri, which returns null for paths that resolve outside the chosen directory.
 * attachInfo demands a non-exported provider with URI grants and takes the manifest authority;
 * inserts and updates are refused.
 */
package com.ellelio.mobilefax.Utils.Custom;

import app.storage.StorageUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.util3.AppUtils;

public class MyContentProvider extends ContentProvider {
    /**
     * Starts from AppUtils and is replaced by the manifest authority once attachInfo runs.
     */
    public static String authority;
    /**
     * Default columns for query when the caller passes no projection.
     */
    public static final String[] PROJECTION;

    static {
        authority = AppUtils.getAuthority();
        PROJECTION =
                new String[] {
                        OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE
                };
    }

    /**
     * Reverses getUriForFile: for example /working/docs/a%20b.pdf decodes to working/docs/a b.pdf,
     * the prefix cut leaves /docs/a b.pdf, and that resolves under the working directory. A path
     * with neither prefix is also resolved against the working directory.
     */
    public static File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        if (encodedPath == null) {
            return null;
        }

        String path = Uri.decode(encodedPath.substring(1));
        String baseDir = StorageUtils.getWorkingDir().getAbsolutePath();
        if (path.startsWith("working/")) {
            path = path.substring(7);
        } else if (path.startsWith("temporary/")) {
            baseDir = StorageUtils.getTempDir().getAbsolutePath();
            path = path.substring(10);
        }

        File file = new File(baseDir, path);
        try {
            // The file is returned only if its canonical path begins with the base directory, so
            // segments such as .. that leave it give null.
            if (file.getCanonicalPath().startsWith(baseDir)) {
                return file;
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    public static Uri getUriForFile(File file) {
        String absPath = file.getAbsolutePath();
        String encodedPath = absPath;
        String baseDir = StorageUtils.getWorkingDir().getAbsolutePath();
        String key = "";
        if (encodedPath.startsWith(baseDir + "/")) {
            key = "working";
            encodedPath = encodedPath.substring(baseDir.length() + 1);
        } else {
            baseDir = StorageUtils.getTempDir().getAbsolutePath();
            if (encodedPath.startsWith(baseDir + "/")) {
                key = "temporary";
                encodedPath = encodedPath.substring(baseDir.length() + 1);
            }
        }
        encodedPath = Uri.encode(key + "/" + encodedPath, "/");

        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .encodedPath(encodedPath)
                .build();
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // The provider is usable only by apps given per-URI grants, so a manifest that exports it
        // or omits grantUriPermissions stops startup.
        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        } else if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        } else {
            authority = info.authority;
        }
    }

    @Override
    public final String getType(Uri uri) {
        return AppUtils.getMimeType(uri.getEncodedPath());
    }

    @Override
    public final Uri insert(Uri url, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 if the file was removed, and 0 if the URI does not resolve or the deletion
        // fails.
        File file = getFileForUri(uri);
        if (file == null) {
            return 0;
        } else {
            return file.delete() ? 1 : 0;
        }
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = getFileForUri(uri);
        if (file == null) {
            return null;
        }
        // Maps standard mode strings to ParcelFileDescriptor flags; every write mode creates the
        // file, and wt and rwt also truncate it.
        int flags = 0;
        if ("r".equals(mode)) {
            flags = ParcelFileDescriptor.MODE_READ_ONLY;
        } else if ("w".equals(mode) || "wt".equals(mode)) {
            flags = (ParcelFileDescriptor.MODE_WRITE_ONLY |
                     ParcelFileDescriptor.MODE_CREATE |
                     ParcelFileDescriptor.MODE_TRUNCATE);
        } else if ("wa".equals(mode)) {
            flags = (ParcelFileDescriptor.MODE_WRITE_ONLY |
                     ParcelFileDescriptor.MODE_CREATE |
                     ParcelFileDescriptor.MODE_APPEND);
        } else if ("rw".equals(mode)) {
            flags = (ParcelFileDescriptor.MODE_READ_WRITE |
                     ParcelFileDescriptor.MODE_CREATE);
        } else if ("rwt".equals(mode)) {
            flags = (ParcelFileDescriptor.MODE_READ_WRITE |
                     ParcelFileDescriptor.MODE_CREATE |
                     ParcelFileDescriptor.MODE_TRUNCATE);
        }

        // A mode that is not recognised returns null and does not throw.
        if (flags == 0) {
            return null;
        }

        return ParcelFileDescriptor.open(file, flags);
    }

    @Override
    public final Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(url);
        if (file == null) {
            return null;
        }
        if (projection == null) {
            projection = PROJECTION;
        }

        // Only display name, size and data path are answered; other requested columns are dropped
        // and the arrays are trimmed to the count filled. For example {DISPLAY_NAME, "x", SIZE}
        // gives two columns.
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        for (String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[i] = OpenableColumns.SIZE;
                values[i++] = file.length();
            } else if (MediaStore.MediaColumns.DATA.equals(col)) {
                cols[i] = MediaStore.MediaColumns.DATA;
                values[i++] = file.getPath();
            }
        }

        String[] resultCols = new String[i];
        System.arraycopy(cols, 0, resultCols, 0, i);
        Object[] resultValues = new Object[i];
        System.arraycopy(values, 0, resultValues, 0, i);

        // The cursor always holds exactly one row, describing the resolved file.
        MatrixCursor cur = new MatrixCursor(resultCols, 1);
        cur.addRow(resultValues);
        return cur;
    }
}
