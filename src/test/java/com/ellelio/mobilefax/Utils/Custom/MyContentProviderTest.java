/*
 * Registers the app's content provider under its authority and checks the mapping between files
 * and content URIs in both directions. It also checks the query, read and delete calls that a
 * receiving app would make. A file in an inbox subfolder of the working folder maps to a working/
 * path with its space percent-encoded, and a temporary-folder file maps under temporary/. A path
 * that climbs out with .. resolves to no file.
 */
package com.ellelio.mobilefax.Utils.Custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.robolectric.RuntimeEnvironment;

import app.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Files of the working and temporary folders shared through content URIs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyContentProviderTest {
    @Test
    public void servesWorkingAndTemporaryFilesOnly() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.ellelio.mobilefax.provider";
        info.exported = false;
        info.grantUriPermissions = true;
        // create(info) attaches the provider under this authority, so the application's
        // ContentResolver routes the test's calls to it.
        Robolectric.buildContentProvider(MyContentProvider.class).create(info);
        File dir = new File(StorageUtils.getWorkingDir(), "inbox");
        dir.mkdirs();
        File file = new File(dir, "my fax.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Exactly four bytes are written, which is the SIZE the query must report.
            out.write("%PDF".getBytes());
        }

        Uri uri = MyContentProvider.getUriForFile(file);
        // The space in "my fax.pdf" appears as %20 in the URI string.
        assertEquals("content://com.ellelio.mobilefax.provider/working/inbox/my%20fax.pdf", uri.toString());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("my fax.pdf", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // The first byte read back is '%', the first character written.
            assertEquals('%', in.read());
        }
        File temp = new File(StorageUtils.getTempDir(), "a.jpg");
        // a.jpg is never created, so the mapping to a temporary/ path does not depend on the file
        // existing.
        assertTrue(MyContentProvider.getUriForFile(temp).getPath().startsWith("/temporary/"));
        assertNull(MyContentProvider.getFileForUri(Uri.parse("content://com.ellelio.mobilefax.provider/working/../../x")));
        // Deleting through the URI reports one affected row for the single file behind it.
        assertEquals(1, resolver.delete(uri, null, null));
    }
}
