package app.fax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import app.data.SortOrder;
import app.request.DispatchTask;
import app.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** L1-L4, L6, L7: the three fax lists over the fax database, as the fragments drive them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaxListTest {
    private Context context;
    private SortOrder db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = FaxDatabaseHolder.database;
        // The holder outlives a test's files folder: recreate the folder and empty the table.
        new File(db.getDatabaseName()).getParentFile().mkdirs();
        db.getWritableDatabase().delete("fax_list", null, null);
    }

    private <T extends FaxListFragment> T fragment(T fragment) {
        fragment.context = context;
        fragment.adapter = fragment.createAdapter();
        return fragment;
    }

    private long sent(String uuid, int status) {
        ContentValues values = new ContentValues();
        values.put("folder", 1);
        values.put("to_number", "0312345678");
        values.put("date", "2026-01-02 03:04:05");
        values.put("server_idx", uuid);
        values.put("send_status", status);
        return db.getWritableDatabase().insert("fax_list", null, values);
    }

    private int count(FaxListFragment fragment) {
        try (Cursor cursor = new FaxCursorLoader(fragment, context).loadInBackground()) {
            return cursor.getCount();
        }
    }

    private String column(long id, String name) {
        try (Cursor cursor = db.getReadableDatabase().query("fax_list", null, "_id=" + id, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(name)) : "gone";
        }
    }

    private File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n".getBytes());
        }
        return file;
    }

    @Test
    public void listsKeepTheirFoldersAndSearch() {
        db.insertFax("0311112222", "2026-01-02 03:04:05", 2, 7L, "a.tif", "Invoice", null);
        assertEquals(-1, db.insertFax("0311112222", "2026-01-02 03:04:05", 2, 7L, "a.tif", "Invoice", null));
        sent("u-1", -1);
        db.insertFile("/x/report.pdf", "report.pdf", null);
        InboxFragment inbox = fragment(new InboxFragment());
        assertEquals(1, count(inbox));
        assertEquals(1, count(fragment(new OutboxFragment())));
        assertEquals(1, count(fragment(new SentFaxFragment())));
        inbox.searchQuery = "voic";
        assertEquals(1, count(inbox));
        inbox.searchQuery = "20260102";
        assertEquals(1, count(inbox));
        inbox.searchQuery = "it's";
        assertEquals(0, count(inbox));
        SentFaxFragment saved = fragment(new SentFaxFragment());
        saved.searchQuery = "report";
        assertEquals(1, count(saved));
    }

    @Test
    public void inboxRefreshStopsAtTheServerCall() {
        // The server's URLs stay hidden, so the request fails and nothing is added.
        assertFalse(InboxFragment.loadFaxes(db));
        assertEquals(0, count(fragment(new InboxFragment())));
    }

    @Test
    public void outboxPollStopsAtTheServerCallAndResultsApply() {
        long id = sent("u-2", -1);
        OutboxFragment outbox = fragment(new OutboxFragment());
        new DispatchTask(outbox, 5).run();
        assertEquals("-1", column(id, "send_status"));
        db.applyResult(10, "u-2", "2026-01-02 03:05:00");
        assertEquals("10", column(id, "send_status"));
        assertEquals("2026-01-02 03:05:00", column(id, "server_date"));
    }

    @Test
    public void downloadStopsAtTheServerCall() {
        db.insertFax("0311112222", "2026-01-02 03:04:05", 1, 8L, "b.pdf", null, null);
        InboxFragment inbox = fragment(new InboxFragment());
        long id;
        try (Cursor cursor = db.getReadableDatabase().query("fax_list", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        assertNull(new FaxImageDownloadTask(inbox).doInBackground(id));
        assertNull(column(id, "filepath"));
    }

    @Test
    public void archiveMovesAndDeleteRemoves() throws Exception {
        InboxFragment inbox = fragment(new InboxFragment());
        File inboxFile = file(new File(StorageUtils.getWorkingDir(), "inbox"), "fax.pdf");
        ContentValues values = new ContentValues();
        values.put("folder", 0);
        values.put("filepath", inboxFile.getPath());
        long id = db.getWritableDatabase().insert("fax_list", null, values);
        new FaxItemAction(inbox, 0).runAction(id);
        assertEquals("2", column(id, "folder"));
        assertFalse(inboxFile.exists());
        File archived = new File(column(id, "filepath"));
        assertTrue(archived.exists());
        new FaxItemAction(inbox, 1).runAction(id);
        assertEquals("gone", column(id, "folder"));
        assertFalse(archived.exists());
    }

    @Test
    public void importedDocumentJoinsTheSavedList() throws Exception {
        SentFaxFragment saved = fragment(new SentFaxFragment());
        File copy = file(StorageUtils.getTempDir(), "copy.pdf");
        saved.onResult(0, copy.getPath(), Uri.fromFile(new File("/sdcard/Download/contract.pdf")));
        try (Cursor cursor = db.getReadableDatabase().query("fax_list", null, "folder=2", null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("contract.pdf", cursor.getString(cursor.getColumnIndex("org_filename")));
            assertEquals(copy.getPath(), cursor.getString(cursor.getColumnIndex("filepath")));
        }
    }
}
