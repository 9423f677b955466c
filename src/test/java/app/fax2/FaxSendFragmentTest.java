/*
 * Robolectric tests of the fax send screen, either inside the fully launched app (openSendTab) or
 * hosted alone in an ActivityRef (host). The helpers act as the user and the device: addThrough
 * taps Add, picks a dialog item and answers the started picker, pickTogether builds a multi-file
 * ClipData answer, and drag, dropOn and tap send synthetic touch events to the DynamicListView
 * page strip. Attachment copies and thumbnails finish through posted work, so the tests wait by
 * advancing the paused main looper in small steps (idle, waitFor) instead of asserting right after
 * an action. The tests cover a cancelled password prompt, the trash, reordering, splitting a TIFF,
 * an automation intent, a thumbnail and the page types kept by a split.
 */
package app.fax2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.compat.ActivityRef;
import app.save.SaveCoverTask;
import app.storage.StorageUtils;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.Utils.Custom.DynamicListView;
import com.ellelio.mobilefax.jni.Tiff.libtiff;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import trace.TraceFlags;

/**
 * NATIVE graphics makes Bitmap eraseColor, compress and getPixel do real work, which the JPEG and
 * TIFF pages built here depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaxSendFragmentTest {
   /**
    * A fresh folder for each test, removed afterwards; the static helpers take it as a parameter
    * so FaxSendTaskTest can reuse them with its own folder.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /** The app from its launch intent with a registered number, behind the tamper alert: its send tab. */
   static FaxSendFragment openSendTab() {
      Application app = RuntimeEnvironment.getApplication();
      // Grants every permission TraceFlags lists before launch, so startup does not stop at a
      // permission request.
      shadowOf(app).grantPermissions(TraceFlags.getInstance().getRequiredPermissions());
      // Written before create() so MainActivity already finds a number under 050xNo in the
      // Preferences file while it starts.
      app.getSharedPreferences("Preferences", 0).edit().putString("050xNo", "07012345678").commit();
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).create();
      // create() can leave the activity marked as finishing; clearing that flag lets start, resume
      // and visible run on the same activity.
      shadowOf(controller.get()).resetIsFinishing();
      controller.start().postCreate(null).resume().visible();
      MainActivity main = controller.get();
      // One second of looper time lets delayed startup posts run before the tab's fragment is
      // looked up.
      idle(1000);
      // The tab index comes from sendTabId; a fragment of another type at that index would throw
      // ClassCastException here.
      return (FaxSendFragment) main.getFragment(main.indexOfTab(main.sendTabId));
   }

   static void idle(long millis) {
      // Advances the paused main looper's clock by the given time and runs every task that falls
      // due within it.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   /** Runs the looper (and the threads' posts) until done, for up to 30 s. */
   static void waitFor(BooleanSupplier done) throws InterruptedException {
      // Polls against a 30 s wall-clock deadline; each round gives 100 ms of looper time, then 20
      // ms of real time so worker threads can post their results.
      long end = System.currentTimeMillis() + 30000L;
      while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
         idle(100);
         Thread.sleep(20L);
      }
      // Checked once more after the loop, so a timeout fails the test instead of passing silently.
      assertTrue(done.getAsBoolean());
   }

   /**
    * Writes a solid-colour JPEG of the given size at quality 95; TemporaryFolder.newFile throws if
    * the name is already used in that folder.
    */
   static File jpeg(TemporaryFolder folder, String name, int width, int height, int color) throws Exception {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(color);
      File file = folder.newFile(name);
      try (FileOutputStream out = new FileOutputStream(file)) {
         bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
      }
      return file;
   }

   /** Taps Add, picks menu item `item` and, as the device, answers the request with `answer`. */
   static void addThrough(FaxSendFragment fragment, int item, Intent answer) {
      Activity main = fragment.hostActivity;
      main.findViewById(R.id.attachAdd).performClick();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
      // Lets the click handler start the picker before the request is read back.
      idle(100);
      // Takes the intent the fragment started for a result so the answer is matched to that
      // request; if the tap started nothing, this throws NullPointerException.
      Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
      // Delivers RESULT_OK with the given answer, as the picker would on returning.
      shadowOf(main).receiveResult(request, Activity.RESULT_OK, answer);
      // One second for the fragment to begin handling the result; callers wait separately for
      // slower copies to finish.
      idle(1000);
   }

   /** Gallery (item 1 while there is no cover) with several files picked at once. */
   static void pickTogether(FaxSendFragment fragment, File... files) throws Exception {
      // The count is read first so the wait below targets exactly before plus the number of files,
      // e.g. one existing page and two picked files waits for 3.
      int before = fragment.getAttachmentCount();
      // The first URI starts the ClipData and the rest are added as items, the shape a
      // multi-select pick returns; an empty files array throws on files[0].
      ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
      for (int i = 1; i < files.length; i++) {
         clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
      }
      Intent answer = new Intent();
      answer.setClipData(clip);
      addThrough(fragment, 1, answer);
      waitFor(() -> fragment.getAttachmentCount() == before + files.length);
   }

   /** Long press on a row of the page strip, a drag by (dx, dy) and the drop. */
   private static void drag(DynamicListView list, int row, float dx, float dy) {
      // Visible children are indexed from the first visible position, so the row is turned into a
      // child index; a row scrolled out of view gives null.
      View cell = list.getChildAt(row - list.getFirstVisiblePosition());
      float x = cell.getLeft() + cell.getWidth() / 2f;
      float y = cell.getTop() + cell.getHeight() / 2f;
      // Down, moves and up all share one down time, as parts of a single gesture.
      long time = SystemClock.uptimeMillis();
      // Holding the press for a second of looper time lets the long-press timeout fire, which is
      // what starts the drag.
      list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
      idle(1000);
      // Ten equal steps reach the full offset: step 5 of a (0, -120) drag is at (x, y - 60), and
      // each step gets 50 ms for the list to follow.
      for (int step = 1; step <= 10; step++) {
         float f = step / 10f;
         list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx * f, y + dy * f, 0));
         idle(50);
      }
      // Releasing at the full offset drops the row; the following second lets the drop's work
      // finish.
      list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
      idle(1000);
   }

   /** Drags a row's middle onto the middle of a drop target. */
   private static void dropOn(DynamicListView list, int row, View target) {
      View cell = list.getChildAt(row - list.getFirstVisiblePosition());
      int[] from = new int[2];
      int[] to = new int[2];
      // Window coordinates put the row and the target, which sit in different parents, in one
      // frame.
      cell.getLocationInWindow(from);
      target.getLocationInWindow(to);
      // The offset moves the row's centre onto the target's centre: a row at window x 0 with width
      // 100 and a target at x 300 with width 60 gives dx = 300 + 30 - 0 - 50 = 280.
      drag(list, row, to[0] + target.getWidth() / 2f - from[0] - cell.getWidth() / 2f,
            to[1] + target.getHeight() / 2f - from[1] - cell.getHeight() / 2f);
   }

   private static void tap(DynamicListView list, int row) {
      View cell = list.getChildAt(row - list.getFirstVisiblePosition());
      long time = SystemClock.uptimeMillis();
      // A point 5 px inside the row's corner and an up stamped 50 ms after the down make a short
      // tap, far below the long-press delay, so it selects instead of dragging.
      float x = cell.getLeft() + 5;
      float y = cell.getTop() + 5;
      list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
      list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
      idle(500);
   }

   /** Cancel on the only page's password prompt, or the only page dropped on the trash. */
   @Test
   public void removingTheOnlyPageLeavesNone() throws Exception {
      FaxSendFragment fragment = openSendTab();
      File locked = folder.newFile("locked.pdf");
      try (PDDocument document = new PDDocument()) {
         document.addPage(new PDPage());
         // The user password makes the PDF unreadable without it, so the fragment has to ask for
         // one.
         StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", "secret", new AccessPermission());
         policy.setEncryptionKeyLength(128);
         document.protect(policy);
         document.save(locked);
      }
      // Item 3 is answered with the PDF's file URI in the intent's data, not in ClipData as
      // gallery picks are.
      addThrough(fragment, 3, new Intent().setData(Uri.fromFile(locked)));
      // The page is counted while its password prompt is still open.
      waitFor(() -> fragment.getAttachmentCount() == 1);
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      idle(1000);
      assertEquals(0, fragment.getAttachmentCount());
      assertNull(fragment.getCurrentFilePath());

      // The second half starts from the empty state just reached, so the gallery is again item 1.
      pickTogether(fragment, jpeg(folder, "a.jpg", 300, 400, Color.GRAY));
      // The strip only shows once a page exists, so the drop waits for it.
      waitFor(() -> fragment.attachListView.getVisibility() == View.VISIBLE);
      DynamicListView list = fragment.attachListView.listView;
      // Row 0 is the only row.
      dropOn(list, 0, fragment.attachListView.trashView);
      assertEquals(0, fragment.getAttachmentCount());
      assertNull(fragment.getCurrentFilePath());
   }

   /** Attached pages show in the strip beside the preview; tap, reorder, split and trash. */
   @Test
   public void theStripAndPreviewTakeTheUsersTaps() throws Exception {
      FaxSendFragment fragment = openSendTab();
      File tiff = folder.newFile("two.tif");
      // Builds a two-page TIFF through the native libtiff binding: open for writing gives a
      // handle, each add appends the same blank 200×280 bitmap with a type string, and close
      // finishes the file.
      long handle = libtiff.nativeTiffOpen(tiff.getPath(), "w");
      Bitmap bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888);
      libtiff.nativeTiffAddPage(handle, bitmap, "PHOTO", 90, false);
      libtiff.nativeTiffAddPage(handle, bitmap, "CARD", 90, false);
      libtiff.nativeTiffClose(handle);
      // Both files come from one pick, so the test later reads which row holds the TIFF instead of
      // assuming an order.
      pickTogether(fragment, tiff, jpeg(folder, "a.jpg", 300, 400, Color.GRAY));
      waitFor(() -> fragment.attachListView.getVisibility() == View.VISIBLE);
      // Another second so the strip and preview are measured before their widths are compared.
      idle(1000);
      Activity main = fragment.hostActivity;
      ImageView preview = main.findViewById(R.id.previewImage);
      DynamicListView list = fragment.attachListView.listView;
      assertTrue(list.getWidth() > 0);
      // The preview takes its parent's width minus the strip's, e.g. a parent of 480 and a strip
      // of 120 leave 360.
      assertEquals(((View) preview.getParent()).getWidth() - list.getWidth(), preview.getWidth());

      // Empties Robolectric's record of started activities, so the next read returns only what the
      // preview click opens.
      while (shadowOf(main).getNextStartedActivity() != null) {
         // what was started before
      }
      preview.performClick();
      Intent opened = shadowOf(main).getNextStartedActivity();
      // The opened intent must point at the currently selected page's file.
      assertEquals(fragment.getCurrentFilePath(), opened.getData().getPath());

      String first = fragment.attachData.s(0).title;
      // Dragging row 1 up by one row height plus 10 px moves it above row 0, so the old first row
      // must end up at 1.
      drag(list, 1, 0, -list.getChildAt(0).getHeight() - 10);
      assertEquals(first, fragment.attachData.s(1).title);
      // Rows 0 and 1 swapped, so the TIFF is now at 1 if it was first and at 0 otherwise.
      int tiffRow = first.endsWith(".tif") ? 1 : 0;
      tap(list, tiffRow);
      assertEquals(tiffRow, fragment.getCurrentIndex());
      // Dropping the two-page TIFF on the split target replaces its row with one row a page, so
      // two rows become three.
      dropOn(list, tiffRow, fragment.attachListView.splitPage);
      waitFor(() -> fragment.getAttachmentCount() == 3);
      // Whatever row is on top goes to the trash, leaving two.
      dropOn(list, list.getFirstVisiblePosition(), fragment.attachListView.trashView);
      assertEquals(2, fragment.getAttachmentCount());
   }

   /** The send screen alone, in an activity started by the intent (or the default one). */
   private static FaxSendFragment host(Intent intent) {
      // setup() creates, starts and resumes the activity before the fragment is added.
      ActivityRef activity = Robolectric.buildActivity(ActivityRef.class, intent).setup().get();
      FaxSendFragment fragment = new FaxSendFragment();
      // commitNow adds the fragment to the content view synchronously, so its views exist when
      // host returns.
      activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
      return fragment;
   }

   @Test
   public void anAutomationIntentFillsTheNumberAndKeepsTheScreenPrivate() {
      // The fragment is expected to copy these three extras into the number field and sendState.
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra("toNumber", "0212345678");
      intent.putExtra("notStoreSent", true);
      intent.putExtra("customerName", "Clinic");
      FaxSendFragment fragment = host(intent);
      ActivityRef activity = (ActivityRef) fragment.requireActivity();
      // Runs posted work so values set after creation reach the views.
      shadowOf(Looper.getMainLooper()).idle();

      EditText number = activity.findViewById(R.id.textFaxNumber);
      // Only digits are compared, so separators the field inserts do not matter.
      assertEquals("0212345678", number.getText().toString().replaceAll("[^0-9]", ""));
      assertTrue(fragment.sendState.notStoreSent);
      assertEquals("Clinic", fragment.sendState.customerName);
      // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays; it must
      // be set for this intent.
      assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
   }

   @Test
   public void anAttachedPageShowsItsThumbnail() throws Exception {
      // host does not launch MainActivity, so the working folder is made here before the JPEG is
      // written into it.
      StorageUtils.getTempDir().mkdirs();
      FaxSendFragment fragment = host(null);
      ActivityRef activity = (ActivityRef) fragment.requireActivity();
      File page = new File(StorageUtils.getTempDir(), "page.jpg");
      Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.DKGRAY);
      try (FileOutputStream out = new FileOutputStream(page)) {
         bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }

      fragment.addAttachment(page.getPath(), page.getName(), 0);
      // The preview fills in only after posted work completes, so the loop below idles and sleeps
      // for up to 20 s until a drawable appears.
      fragment.refreshView();
      ImageView preview = activity.findViewById(R.id.previewImage);
      long end = System.currentTimeMillis() + 20000L;
      while (preview.getDrawable() == null && System.currentTimeMillis() < end) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }

      assertNotNull(preview.getDrawable());
      // The new page also becomes the current one.
      assertEquals(page.getPath(), fragment.getCurrentFilePath());
   }

   @Test
   public void aSplitTiffBecomesOnePagePerFileWithItsPageTypes() throws Exception {
      StorageUtils.getTempDir().mkdirs();
      FaxSendFragment fragment = host(null);
      File tiff = new File(StorageUtils.getTempDir(), "two.tif");
      long handle = libtiff.nativeTiffOpen(tiff.getPath(), "w");
      Bitmap bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888);
      libtiff.nativeTiffAddPage(handle, bitmap, "PHOTO", 90, false);
      libtiff.nativeTiffAddPage(handle, bitmap, "CARD", 90, false);
      libtiff.nativeTiffClose(handle);
      fragment.addAttachment(tiff.getPath(), tiff.getName(), 0);

      // what DynamicListView does when the page is dropped on the split target
      new SaveCoverTask(fragment, 2).execute(0);
      long end = System.currentTimeMillis() + 20000L;
      // Waits up to 20 s for two rows with row 0's title no longer the TIFF's path, which shows
      // the single row was replaced by the split pages.
      while (System.currentTimeMillis() < end
            && (fragment.getAttachmentCount() != 2 || tiff.getPath().equals(fragment.attachData.s(0).title))) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }

      assertEquals(2, fragment.getAttachmentCount());
      // Each split row keeps its page's type as format: the page written as PHOTO gives 3 and the
      // one written as CARD gives 4.
      assertEquals(3, fragment.attachData.s(0).format);
      assertEquals(4, fragment.attachData.s(1).format);
   }
}
