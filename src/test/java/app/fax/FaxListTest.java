/*
 * Robolectric tests of the inbox, outbox and saved lists, which share the fax_list table. Some
 * tests drive fragments that are never attached: fragment() wires them up, and count() runs their
 * cursor loader on the test thread. Others launch MainActivity as a registered user, swipe the
 * pager to the list's page, long-press rows and tap BottomMenu buttons with real touch events.
 * setUp empties the table before each test because the database holder is static. waitFor and
 * settle pump the main looper against the real clock, since loads finish on other threads.
 */
package app.fax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.SortOrder;
import app.fax2.FaxSendFragment;
import app.request.DispatchTask;
import app.storage.StorageUtils;
import app.util3.AppUtils;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.BottomMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import trace.TraceFlags;

/** The three fax lists over the fax database, as the fragments drive them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaxListTest {
    private Context context;
    private SortOrder db;
    /**
     * Set by open(); the attach test uses it to deliver the started intent back to the activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = FaxDatabaseHolder.database;
        // The holder outlives a test's files folder: recreate the folder and empty the table.
        new File(db.getDatabaseName()).getParentFile().mkdirs();
        // A null where clause deletes every row.
        db.getWritableDatabase().delete("fax_list", null, null);
    }

    /**
     * Fills in only context and adapter2, in that order, which is enough for the loader and item
     * actions these tests call.
     */
    private <T extends FaxListFragment> T fragment(T fragment) {
        fragment.context = context;
        fragment.adapter2 = fragment.createAdapter();
        return fragment;
    }

    /** A registered user opens the app (behind the tamper alert) and goes to the list's page. */
    private <T extends FaxListFragment> T open(Class<T> type) {
        // Stores a number under 050xNo, which makes the user a registered one for this launch.
        context.getSharedPreferences("Preferences", 0).edit().putString("050xNo", "07012345678").commit();
        // With every required permission granted, TraceFlags.check passes and does not relaunch to
        // the grant screen.
        shadowOf((Application) context).grantPermissions(TraceFlags.getInstance().getRequiredPermissions());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).create();
        // Clears the finishing flag so the activity can still be started, resumed and made
        // visible.
        shadowOf(controller.get()).resetIsFinishing();
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        // Picks the first pager page whose fragment is of the requested type; if there is none, an
        // AssertionError names the type.
        for (int i = 0; i < main.pagerAdapter.getCount(); i++) {
            if (type.isInstance(main.pagerAdapter.fragments.get(i))) {
                // The user swipes to the list's page.
                main.viewPager.setCurrentItem(i, false);
                T fragment = type.cast(main.pagerAdapter.fragments.get(i));
                // Waits until every adapter row has a child view and there is at least one row, so
                // open() needs a non-empty list.
                waitFor(() -> fragment.listView != null && fragment.listView.getChildCount() == fragment.adapter2.getCount()
                        && fragment.adapter2.getCount() > 0);
                // Drops intents started during launch, so started() later returns only what a tap
                // began.
                shadowOf((Application) context).clearNextStartedActivities();
                return fragment;
            }
        }
        // Reached only when no page holds a fragment of the type.
        throw new AssertionError(type.getName());
    }

    /**
     * Pumps at least once, 100 ms of looper time per round, until done is true or 10 s of real
     * time have passed. A timeout is not an error here; the caller's own asserts catch it.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Lets the loads (on their own threads) and the animations finish. */
    private static void settle() {
        // The condition turns true only after a second of real time, so settle always keeps
        // pumping for that long.
        long end = System.currentTimeMillis() + 1000L;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The user long-presses the row and the bottom menu slides open. */
    private BottomMenu longPress(FaxListFragment fragment, int position) {
        // Calls the list's long-click listener directly, with the row's view and adapter id,
        // instead of sending a touch.
        fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView,
                fragment.listView.getChildAt(position), position, fragment.adapter2.getItemId(position));
        settle();
        // The menu is read from the fragment after settling, once it has slid open.
        return fragment.bottomMenu;
    }

    private Intent started() {
        // Takes the next started intent off the queue; null when none is waiting.
        return shadowOf((Application) context).getNextStartedActivity();
    }

    private static void tap(BottomMenu menu, int label) {
        // Matches the label as a prefix, so a button whose text continues past it still counts.
        for (int id : menu.buttonIds) {
            Button button = menu.findViewById(id);
            if (button.getText().toString().startsWith(menu.getContext().getString(label))) {
                // The user's finger lands on the middle of the button as it is drawn.
                int[] at = new int[2];
                button.getLocationInWindow(at);
                float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
                // A down and an up at the same point, sent to the root view, pass through normal
                // hit testing, so the view drawn on top at that spot gets the click.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
                    menu.getRootView().dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0));
                // Runs what the click posted to the main looper.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(menu.getContext().getString(label));
    }

    /**
     * Adds an outbox row (folder 1) with the given server_idx and send_status and returns its id,
     * which is -1 if SQLite rejects the insert.
     */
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
        // Runs the loader the fragment would use, synchronously; the try block closes the cursor.
        try (Cursor cursor = new FaxCursorLoader(fragment, context).loadInBackground()) {
            return cursor.getCount();
        }
    }

    private String column(long id, String name) {
        try (Cursor cursor = db.getReadableDatabase().query("fax_list", null, "_id=" + id, null, null, null, null)) {
            // "gone" marks a missing row, as distinct from a null column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(name)) : "gone";
        }
    }

    private File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every test file starts like a PDF.
            out.write("%PDF-1.4\n".getBytes());
        }
        return file;
    }

    @Test
    public void listsKeepTheirFoldersAndSearch() {
        db.insertFax("0311112222", "2026-01-02 03:04:05", 2, 7L, "a.tif", "Invoice", null);
        // Inserting the same fax twice returns -1, so the duplicate is refused.
        assertEquals(-1, db.insertFax("0311112222", "2026-01-02 03:04:05", 2, 7L, "a.tif", "Invoice", null));
        sent("u-1", -1);
        // insertFile adds a row to the saved list; each of the three lists then counts exactly its
        // own row.
        db.insertFile("/x/report.pdf", "report.pdf", null);
        InboxFragment inbox = fragment(new InboxFragment());
        assertEquals(1, count(inbox));
        assertEquals(1, count(fragment(new OutboxFragment())));
        assertEquals(1, count(fragment(new SentFaxFragment())));
        // A fragment of the subject matches: "voic" finds "Invoice".
        inbox.searchQuery = "voic";
        assertEquals(1, count(inbox));
        // A date typed as digits only, without separators, still matches the stored date.
        inbox.searchQuery = "20260102";
        assertEquals(1, count(inbox));
        // A quote in the query causes no error and finds nothing.
        inbox.searchQuery = "it's";
        assertEquals(0, count(inbox));
        SentFaxFragment saved = fragment(new SentFaxFragment());
        // The saved list is searched by file name.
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
        // The poll's server call fails, so send_status keeps its -1.
        new DispatchTask(outbox, 5).run();
        assertEquals("-1", column(id, "send_status"));
        // applyResult updates the row whose server_idx matches, setting its status and server
        // date.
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
        // The download returns null and leaves filepath unset.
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
        // Action 0 moves the row to folder 2 and moves its file out of the inbox folder.
        new FaxItemAction(inbox, 0).runAction(id);
        assertEquals("2", column(id, "folder"));
        assertFalse(inboxFile.exists());
        File archived = new File(column(id, "filepath"));
        assertTrue(archived.exists());
        // Action 1 deletes both the row and its file.
        new FaxItemAction(inbox, 1).runAction(id);
        assertEquals("gone", column(id, "folder"));
        assertFalse(archived.exists());
    }

    @Test
    public void importedDocumentJoinsTheSavedList() throws Exception {
        SentFaxFragment saved = fragment(new SentFaxFragment());
        File copy = file(StorageUtils.getTempDir(), "copy.pdf");
        // Result code 0 adds a saved row (folder 2) pointing at the copy, named after the URI's
        // last segment.
        saved.onResult(0, copy.getPath(), Uri.fromFile(new File("/sdcard/Download/contract.pdf")));
        try (Cursor cursor = db.getReadableDatabase().query("fax_list", null, "folder=2", null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("contract.pdf", cursor.getString(cursor.getColumnIndex("org_filename")));
            assertEquals(copy.getPath(), cursor.getString(cursor.getColumnIndex("filepath")));
        }
    }

    /** Rows of every file type draw in the Sent and Saved lists; the Received list draws too. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void listsDrawEveryFileType() {
        // The tall screen qualifier lets all eleven rows be laid out as children at once; the last
        // name has an unknown extension.
        String[] names = {"a.doc", "b.fax", "c.hwp", "d.jpg", "e.pdf", "f.png", "g.ppt", "h.tif", "i.txt", "j.xls", "k.zzz"};
        for (String name : names) {
            ContentValues values = new ContentValues();
            values.put("folder", 1);
            values.put("to_number", "0312345678");
            values.put("date", "2026-01-02 03:04:05");
            values.put("org_filename", name);
            db.getWritableDatabase().insert("fax_list", null, values);
            // Each name becomes both a sent row and a saved file.
            db.insertFile("/x/" + name, name, null);
        }
        db.insertFax("0311112222", "2026-01-02 03:04:05", 2, 7L, "a.tif", "Invoice", null);
        for (Class<? extends FaxListFragment> type : Arrays.asList(OutboxFragment.class, SentFaxFragment.class)) {
            FaxListFragment list = open(type);
            assertEquals(names.length, list.listView.getChildCount());
            Set<Integer> colours = new HashSet<>();
            for (int i = 0; i < names.length; i++) {
                ImageView icon = list.listView.getChildAt(i).findViewById(R.id.icon);
                colours.add(((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(20, 20));
            }
            // Eleven different colours at pixel (20, 20) mean each type, including the unknown
            // one, has its own icon.
            assertEquals(names.length, colours.size());
        }
        // The single received fax gives one row.
        assertEquals(1, open(InboxFragment.class).listView.getChildCount());
    }

    /** A long-press opens the bottom menu at its buttons' height, and each button acts. */
    @Test
    public void bottomMenuOpensAndItsButtonsAct() throws Exception {
        File fax = file(new File(StorageUtils.getWorkingDir(), "inbox"), "20260102030405.pdf");
        db.insertFax("0311112222", "2026-01-02 03:04:05", 1, 7L, "a.pdf", null, null);
        ContentValues values = new ContentValues();
        values.put("filepath", fax.getPath());
        // With no where clause, the file path goes to every row, and there is only one.
        db.getWritableDatabase().update("fax_list", values, null, null);
        InboxFragment inbox = open(InboxFragment.class);
        BottomMenu menu = longPress(inbox, 0);
        assertTrue(menu.getHeight() > 0);
        // The menu is as tall as its button content.
        assertEquals(menu.content.getHeight(), menu.getHeight());
        tap(menu, R.string.reply);
        Intent reply = started();
        assertEquals(Intent.ACTION_SEND, reply.getAction());
        // The reply carries the sender's number as toNumber.
        assertEquals("0311112222", reply.getStringExtra("toNumber"));
        tap(longPress(inbox, 0), R.string.cancel);
        // Cancel leaves selection mode.
        assertFalse(inbox.isSelectionMode());

        // The table is emptied so the outbox holds only the row below; values is reused, and
        // filepath is overwritten next.
        db.getWritableDatabase().delete("fax_list", null, null);
        File sentFile = file(new File(StorageUtils.getWorkingDir(), "sent"), "20260102030405.pdf");
        values.put("folder", 1);
        values.put("to_number", "0312345678");
        values.put("date", "2026-01-02 03:04:05");
        values.put("filepath", sentFile.getPath());
        values.put("org_filename", "contract.pdf");
        db.getWritableDatabase().insert("fax_list", null, values);
        OutboxFragment outbox = open(OutboxFragment.class);
        BottomMenu sentMenu = longPress(outbox, 0);
        tap(sentMenu, R.string.call);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());
        tap(sentMenu, R.string.share);
        // The share chooser wraps the real intent. Its stream ends in the original file name
        // because ShareHelper copies the file under that name.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contract.pdf", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    /** Attach to hands one checked saved document, then two, to the send tab as pages. */
    @Test
    public void attachToPutsSavedDocumentsOnTheSendTab() throws Exception {
        File dir = StorageUtils.getWorkingDir();
        dir.mkdirs();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File page = new File(dir, name);
            // Two 200x280 JPEGs become saved documents.
            AppUtils.saveBitmap(Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888), page, Bitmap.CompressFormat.JPEG, 90);
            db.insertFile(page.getPath(), name, null);
        }
        SentFaxFragment saved = open(SentFaxFragment.class);
        MainActivity main = controller.get();
        FaxSendFragment send = (FaxSendFragment) main.getFragment(main.indexOfTab(main.sendTabId));
        tap(longPress(saved, 0), R.string.attach_to);
        // The intent that attach started is handed back to MainActivity through newIntent, between
        // pause and resume.
        controller.pause().newIntent(started()).resume();
        waitFor(() -> send.getAttachmentCount() == 1);
        assertEquals(1, send.getAttachmentCount());

        // Returns the pager to the saved list before the second long-press.
        main.viewPager.setCurrentItem(main.pagerAdapter.fragments.indexOf(saved), false);
        BottomMenu menu = longPress(saved, 0);
        // A click on row 1 during selection checks it as well, so two rows are selected.
        saved.listView.performItemClick(saved.listView.getChildAt(1), 1, saved.adapter2.getItemId(1));
        tap(menu, R.string.attach_to_count);
        controller.pause().newIntent(started()).resume();
        // The two documents add two pages to the one already there.
        waitFor(() -> send.getAttachmentCount() == 3);
        assertEquals(3, send.getAttachmentCount());
        // the two follow the first page in list order: row 0, then row 1
        assertEquals(send.attachData.s(0).name, send.attachData.s(1).name);
        assertFalse(send.attachData.s(1).name.equals(send.attachData.s(2).name));
    }

    /** The list shows what the search box holds, even when it is cleared while a search loads. */
    @Test
    public void searchShowsWhatTheBoxHolds() throws Exception {
        db.insertFax("0311112222", "2026-01-02 03:04:05", 1, 7L, "a.pdf", "Invoice", null);
        db.insertFax("0311112222", "2026-01-02 03:04:06", 1, 8L, "b.pdf", "Memo", null);
        db.insertFax("0311112222", "2026-01-02 03:04:07", 1, 9L, "c.pdf", "Plan", null);
        InboxFragment inbox = open(InboxFragment.class);
        // Types the query without submitting it.
        inbox.searchView.setQuery("voic", false);
        // the search has loaded and waits to be shown when the box is cleared
        Thread.sleep(500L);
        inbox.searchView.setQuery("", false);
        settle();
        // After the box is cleared, all three rows show, not the earlier search result.
        assertEquals(3, inbox.listView.getChildCount());
    }
}
