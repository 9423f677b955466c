/*
 * Backs up and restores the working folder through the document-picker flow. Each activity asks
 * for a zip document, and the test answers with a content URI served by its own DocumentProvider
 * over one real file; success shows as a restart intent to MainActivity. The backup must hold
 * received faxes, leave out the Ad folder and end with a FAX_BACKUP_ entry of eight hex digits. A
 * restore must bring back the saved contents and move the displaced folder to a _OLD sibling. A
 * zip without that entry, or with an entry that cannot be extracted, must end in a failure dialog
 * that leaves the working folder unchanged.
 */
package com.ellelio.mobilefax.WorkingDir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import app.storage.StorageUtils;

import com.ellelio.mobilefax.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The working folder goes into a picked zip document and comes back from it. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /** The document picker's provider, as the device serves a picked document: one file. */
    public static class DocumentProvider extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider instance; each test sets it before
         * calling setupContentProvider, so backup and restore see the same file.
         */
        static File file;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // _display_name and _size are the OpenableColumns names. One row is returned whatever
            // the URI or projection, so the restore failure message can show the zip's file name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_size"});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseMode turns the mode string into flags, so the same method serves the backup's
            // write access and the restore's read access.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override public String getType(Uri uri) { return "application/zip"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The authority test.documents matches the one DocumentProvider is registered under.
     */
    private static final Uri DOC = Uri.parse("content://test.documents/FAX-backup.zip");

    /**
     * Parent folders are created first, so nested paths such as received/fax1.tif can be written
     * into an empty working folder.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Starts the activity, answers its document request with DOC, and waits for the app restart. */
    private static void pickAndWait(Class<? extends Activity> cls, String action) throws Exception {
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The first started-for-result intent must be the document request, checked for its action
        // and for the zip MIME type.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        assertEquals("application/zip", request.getType());
        // Answers the request as the picker would, with RESULT_OK and DOC as data.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(DOC));
        // The backup or restore runs off the main thread, so the helper polls for about ten
        // seconds: 100 rounds of idling the looper and then sleeping 100 ms. The application's
        // started-activity queue is checked each round, and intents without a component are
        // skipped.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("intent.action.restartBackupRestore", next.getAction());
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no restart");
    }

    @Test
    public void backsUpAndRestoresTheWorkingFolder() throws Exception {
        File work = StorageUtils.getWorkingDir();
        write(new File(work, "received/fax1.tif"), "page one");
        write(new File(work, "Ad/main.html"), "ad");
        DocumentProvider.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "FAX-backup.zip");
        Robolectric.setupContentProvider(DocumentProvider.class, "test.documents");
        // StatFs for the working folder reports 100000 blocks total, free and available, so any
        // free-space check sees room.
        ShadowStatFs.registerStats(work, 100000, 100000, 100000);

        pickAndWait(BackupWorkingDirActivity.class, Intent.ACTION_CREATE_DOCUMENT);
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(DocumentProvider.file))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                names.add(e.getName());
            }
        }
        assertTrue(names.toString(), names.contains("received/fax1.tif"));
        assertFalse(names.toString(), names.contains("Ad/main.html"));
        // The marker must be the last entry, e.g. FAX_BACKUP_1A2B3C4D; an entry anywhere else in
        // the zip fails this check.
        assertTrue(names.toString(), names.get(names.size() - 1).matches("FAX_BACKUP_[0-9A-F]{8}"));

        // Changing fax1 and adding fax2 after the backup makes the restore visible: fax1 must
        // revert and fax2 must vanish from the working folder.
        write(new File(work, "received/fax1.tif"), "changed");
        write(new File(work, "received/fax2.tif"), "new");
        pickAndWait(RestoreWorkingDirActivity.class, Intent.ACTION_OPEN_DOCUMENT);
        assertEquals("page one", new String(Files.readAllBytes(new File(work, "received/fax1.tif").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(work, "received/fax2.tif").exists());
        // The replaced folder survives as a sibling with _OLD appended to its path, still holding
        // the newer fax2.
        assertTrue(new File(work.getPath() + "_OLD", "received/fax2.tif").exists());
    }

    @Test
    public void refusesAZipItCannotRestore() throws Exception {
        // A zip holding a fax but lacking the marker entry must be refused.
        refuses("other.zip", "received/fax1.tif");
        // A backup whose file stands where its own folder entry already is: that file can't be written.
        refuses("broken.zip", "received/fax1.tif/", "received/fax1.tif", "FAX_BACKUP_00000000");
    }

    /**
     * Writes a zip whose every entry holds "foreign", serves it as the picked document and runs
     * the restore activity. It then waits for a failure dialog naming the zip. The working file is
     * first set to "page one", so finding that text afterwards proves nothing was extracted over
     * it.
     */
    private static void refuses(String zipName, String... entries) throws Exception {
        File work = StorageUtils.getWorkingDir();
        write(new File(work, "received/fax1.tif"), "page one");
        DocumentProvider.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), zipName);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(DocumentProvider.file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write("foreign".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        Robolectric.setupContentProvider(DocumentProvider.class, "test.documents");
        ShadowStatFs.registerStats(work, 100000, 100000, 100000);

        Activity activity = Robolectric.buildActivity(RestoreWorkingDirActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(DOC));
        // The provider reports the file name as the display name, so the expected message contains
        // zipName, e.g. other.zip.
        String expected = activity.getString(com.ellelio.mobilefax.R.string.restore_failed_msg, zipName);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            android.widget.TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
            // A dialog counts only while showing, so a refusal dismissed in an earlier call cannot
            // satisfy this wait.
            if (latest != null && latest.isShowing() && message != null && expected.equals(message.getText().toString())) {
                assertEquals("page one", new String(Files.readAllBytes(new File(work, "received/fax1.tif").toPath()), StandardCharsets.UTF_8));
                // Dismissing it keeps the next refuses call from finding a stale showing dialog.
                latest.dismiss();
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no refusal of " + zipName);
    }
}
