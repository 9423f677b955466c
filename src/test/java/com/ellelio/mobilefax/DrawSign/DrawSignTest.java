/*
 * Drives the DrawSign and RegistSign activities under Robolectric with native graphics, sending
 * synthetic touches and reading back what they save. Most tests write a plain white page and start
 * the editor on it. They then wait on the main looper until the board view has its bitmap and
 * selection holder, drag a finger in page coordinates, accept, and decode the file named in the
 * result intent. Pixel checks count dark pixels in bands, asserting both that ink is where the
 * stroke went and that none is elsewhere. The signature tests read and write the slot files
 * through SignDocument directly.
 */
package com.ellelio.mobilefax.DrawSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import app.crop2.DrawingBoardView;
import app.data.SortOrder;
import app.drawing.Pen;
import app.fax.FaxDatabaseHolder;
import app.render.PageRenderer;
import app.render.TiffPageRenderer;
import app.storage.StorageUtils;
import app.util3.AppUtils;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.jni.Tiff.libtiff;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sign.SignDocument;

/** Drawing on a page, registering a signature and placing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawSignTest {
    /**
     * Application context, used to write pages into the cache folder and to open the forwarded
     * page's URI.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 1000 times, each time running pending main-looper tasks and then sleeping 10 ms,
     * so results posted from background work get delivered. After about ten seconds without
     * success, the final assert fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Every call overwrites the same page.png in the cache folder, so a test works on one page
     * file at a time.
     */
    private File whitePage(int width, int height) throws Exception {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        File file = new File(context.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The board view and its bitmap arrive asynchronously. Touches sent before selectionHolder is
     * set would not reach a loaded page.
     */
    private static DrawingBoardView pageView(ImageEditor editor) throws InterruptedException {
        waitFor(() -> editor.getImageView2() != null && editor.getImageView2().getImageBitmap() != null
                && editor.selectionHolder != null);
        return (DrawingBoardView) editor.getImageView2();
    }

    /** Drags a finger along page points (x0, y0, x1, y1, ...) on the board view. */
    private static void drag(DrawingBoardView view, float... pagePoints) {
        // Cloned so that mapping to view coordinates leaves the caller's array unchanged.
        float[] p = pagePoints.clone();
        // The image matrix maps page pixels to view pixels, so a point given as page (100, 300)
        // hits that page pixel whatever scale the page is shown at.
        view.imageMatrix.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // A down at the first pair, a move for each further pair, and an up at the last pair. A
        // single pair gives only down and up, which acts as a tap. Event times grow with the
        // index, so each event comes after the previous one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        for (int i = 2; i < p.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, p[i], p[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + p.length, MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1], 0));
    }

    /**
     * Waits until the activity finishes, requires RESULT_OK, and decodes the file named by the
     * outFilePath extra.
     */
    private static Bitmap savedPage(Activity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("outFilePath");
        assertNotNull(path);
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Counts pixels in the half-open rectangle [left, right) by [top, bottom) whose red channel is
     * below 100. Only red is read, so a colour with high red never counts as dark.
     */
    private static int darkPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 100) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void aPenStrokeIsSavedIntoThePage() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(400, 600)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        // A horizontal stroke across y=300 from x=100 to x=300.
        drag(pageView(editor), 100, 300, 200, 300, 300, 300);

        editor.onClickAccept(null);
        Bitmap saved = savedPage(editor);
        assertEquals(400, saved.getWidth());
        // The band from x=120 to 280 keeps clear of the stroke's ends. Over its 160 columns, more
        // than 300 dark pixels means a line roughly two or more pixels thick.
        assertTrue(darkPixels(saved, 120, 295, 280, 306) > 300);
        // Nothing above y=280 may be dark.
        assertEquals(0, darkPixels(saved, 0, 0, 400, 280));
    }

    @Test
    public void aPageThatCanNoLongerBeReadIsNotHandedOn() throws Exception {
        File page = whitePage(400, 600);
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(page));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        drag(pageView(editor), 100, 300, 300, 300);
        // The page file is removed after it is shown, so accept cannot read it back.
        assertTrue(page.delete());

        editor.onClickAccept(null);
        // Accept shows a dialog while it works. Once that has closed, the activity must still be
        // open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void acceptWithNothingDrawnSavesNothing() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(400, 600)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        // Waits only for the page to load; nothing is drawn.
        pageView(editor);

        editor.onClickAccept(null);
        // The activity finishes with no result intent: with no drawing, accept hands no file back.
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getResultIntent());
    }

    @Test
    public void theSecondPenTypeDrawsAFountainPenStroke() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(400, 600)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        DrawingBoardView view = pageView(editor);
        // The more2 button switches to the second pen type before drawing.
        editor.findViewById(com.ellelio.mobilefax.R.id.more2).performClick();
        // A wavy stroke that swings between y=290 and y=310.
        drag(view, 100, 300, 150, 310, 200, 300, 250, 290, 300, 300);
        // The first item of page 0's document is the stroke just drawn.
        assertTrue(editor.pages[0].document.getItems()[0] instanceof app.drawing.FountainPen);

        editor.onClickAccept(null);
        // The band is widened to y=290..311 to cover the wave.
        assertTrue(darkPixels(savedPage(editor), 120, 290, 280, 311) > 300);
    }

    @Test
    public void undoTakesTheStrokeBackAndRedoPutsItAgain() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(400, 600)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        drag(pageView(editor), 100, 300, 300, 300);
        // hasDrawing(0) reports ink on page index 0.
        assertTrue(editor.hasDrawing(0));

        editor.onClickUndo(null);
        assertEquals(0, editor.pages[0].document.getItems().length);
        // With the only stroke undone, nothing is left to undo, so the undo button is disabled.
        assertTrue(!editor.findViewById(com.ellelio.mobilefax.R.id.undoBtn).isEnabled());
        editor.onClickRedo(null);
        assertEquals(1, editor.pages[0].document.getItems().length);
    }

    /** An editor on a white 400x600 page with one horizontal stroke across y=300, selected. */
    private DrawSign editorWithASelectedStroke() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(400, 600)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        DrawingBoardView view = pageView(editor);
        drag(view, 100, 300, 300, 300);
        // toggleSelect switches from drawing to selecting; the one-point drag that follows is a
        // tap on the stroke's middle.
        editor.findViewById(com.ellelio.mobilefax.R.id.toggleSelect).performClick();
        drag(view, 200, 300);
        return editor;
    }

    @Test
    public void aSelectedStrokeShowsItsHandlesTakesTheColourAndADeleteIsUndone() throws Exception {
        DrawSign editor = editorWithASelectedStroke();
        DrawingBoardView view = pageView(editor);

        // Renders the view into an off-screen bitmap to find the selection handles. More than 50
        // pixels of exactly pure blue shows they are drawn.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shown));
        int blue = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                blue += shown.getPixel(x, y) == Color.BLUE ? 1 : 0;
            }
        }
        assertTrue(blue > 50);

        // Recolours the selected stroke with palette entry 3 before deleting it, so undoing the
        // delete must bring it back in that colour.
        editor.colorButtons[3].performClick();
        editor.onClickDelete(null);
        assertEquals(0, editor.pages[0].document.getItems().length);
        editor.onClickUndo(null);

        editor.onClickAccept(null);
        Bitmap saved = savedPage(editor);
        // No dark pixel anywhere: the restored stroke is in the palette colour, not the first dark
        // ink. Its middle pixel must match that colour's red within 10.
        assertEquals(0, darkPixels(saved, 0, 0, 400, 600));
        assertTrue(Math.abs(Color.red(saved.getPixel(200, 300)) - Color.red(ImageEditor.PALETTE[3])) < 10);
    }

    @Test
    public void aStraightStrokeDraggedByItsMiddleMoves() throws Exception {
        DrawSign editor = editorWithASelectedStroke();
        DrawingBoardView view = pageView(editor);
        // Grabs the selected stroke at its middle, (200, 300), and drags it 100 pixels down, so it
        // should now run across y=400.
        drag(view, 200, 300, 200, 350, 200, 400);

        editor.onClickAccept(null);
        Bitmap saved = savedPage(editor);
        // Nothing dark down to y=380 shows the stroke left its old place.
        assertEquals(0, darkPixels(saved, 0, 0, 400, 380));
        assertTrue(darkPixels(saved, 120, 395, 280, 406) > 300);
    }

    @Test
    public void aTextBoxTakesItsSizeFromTheDragAndGrowsWithItsBottomHandle() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(600, 800)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        DrawingBoardView view = pageView(editor);
        // onClickText starts a text box. The drag from (100, 100) to (300, 150) makes it 200 wide
        // and 50 high.
        editor.onClickText(null);
        drag(view, 100, 100, 300, 150);
        editor.findViewById(com.ellelio.mobilefax.R.id.toggleSelect).performClick();
        // Taps inside the box to select it.
        drag(view, 150, 125);
        // the bottom handle, dragged 50 down, doubles the text size
        drag(view, 200, 150, 200, 175, 200, 200);

        editor.onClickAccept(null);
        Bitmap saved = savedPage(editor);
        // The enlarged text must put ink in the band y=190..230 and none from y=270 down.
        assertTrue(darkPixels(saved, 0, 190, 600, 230) > 200);
        assertEquals(0, darkPixels(saved, 0, 270, 600, 800));
    }

    @Test
    public void eachPageKeepsItsDrawingInTheTiffArchiveCopy() throws Exception {
        // Builds a two-page TIFF with the native library: open for writing, add two white 400x600
        // pages, then close so the file is complete before the editor reads it.
        File fax = new File(context.getCacheDir(), "fax.tif");
        long writer = libtiff.nativeTiffOpen(fax.getPath(), "w");
        Bitmap white = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        libtiff.nativeTiffAddPage(writer, white, "jpg", 0, false);
        libtiff.nativeTiffAddPage(writer, white, "jpg", 0, false);
        libtiff.nativeTiffClose(writer);
        // With the archive extra, accept writes a copy into the working folder and lists it in the
        // fax table.
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(fax)).putExtra("archive", true);
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        DrawingBoardView first = pageView(editor);
        drag(first, 100, 300, 300, 300);
        editor.onClickNextPage(null);
        // The first view is captured beforehand, so this waits until the board view has been
        // replaced by the second page's view.
        waitFor(() -> editor.getImageView2() != first);
        drag(pageView(editor), 100, 400, 300, 400);

        editor.onClickAccept(null);
        waitFor(editor::isFinishing);
        String path = shadowOf(editor).getResultIntent().getStringExtra("outFilePath");
        // The copy takes the source name with (archive) added, here fax(archive).tif.
        assertEquals(new File(StorageUtils.getWorkingDir(), "fax(archive).tif").getPath(), path);
        assertEquals(2, PageRenderer.countPages(new TiffPageRenderer(path), null));
        Bitmap page1 = PageRenderer.getBitmap(0, new TiffPageRenderer(path), null);
        Bitmap page2 = PageRenderer.getBitmap(1, new TiffPageRenderer(path), null);
        // Page 1 holds only its stroke at y=300 and page 2 only its stroke at y=400, so each page
        // keeps its own drawing.
        assertTrue(darkPixels(page1, 120, 295, 280, 306) > 300);
        assertEquals(0, darkPixels(page1, 0, 350, 400, 600));
        assertTrue(darkPixels(page2, 120, 395, 280, 406) > 300);
        assertEquals(0, darkPixels(page2, 0, 0, 400, 350));
        // The copy must also appear in fax_list: the row with folder 2 and this file path has
        // org_filename fax(archive).fax.
        SortOrder db = FaxDatabaseHolder.database;
        try (android.database.Cursor row = db.getReadableDatabase().query("fax_list", new String[]{"org_filename"},
                "folder=2 AND filepath=?", new String[]{path}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("fax(archive).fax", row.getString(0));
        }
    }

    @Test
    public void forwardHandsTheEditedPageToANewFax() throws Exception {
        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(400, 600)))
                .putExtra("forward", true).putExtra("reply", "0312345678");
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        drag(pageView(editor), 100, 300, 300, 300);

        // Forward saves the edited page and starts MainActivity with ACTION_SEND. The intent
        // carries the forward flag, the reply number as toNumber, and the page as its data URI.
        editor.onClickForward(null);
        waitFor(editor::isFinishing);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getBooleanExtra("forward", false));
        assertEquals("0312345678", send.getStringExtra("toNumber"));
        // The page is read through the content resolver from the intent's data URI.
        Bitmap sent = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(send.getData()));
        assertTrue(darkPixels(sent, 120, 295, 280, 306) > 300);
    }

    @Test
    public void aRegisteredSignatureIsSavedInItsSlot() throws Exception {
        Intent intent = new Intent(context, RegistSign.class).putExtra("currentSign", 1);
        RegistSign regist = Robolectric.buildActivity(RegistSign.class, intent).setup().get();
        // currentPage takes the currentSign value once the signature board has loaded.
        waitFor(() -> regist.currentPage == 1);
        // A V through (40, 40), (80, 80) and (120, 40).
        drag(pageView(regist), 40, 40, 80, 80, 120, 40);

        regist.onClickAccept(null);
        waitFor(regist::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        // The result carries back the slot number the screen was opened with.
        assertEquals(1, shadowOf(regist).getResultIntent().getIntExtra("currentSign", -1));
        SignDocument slot = new SignDocument();
        slot.index = 1;
        // Slot index 1 maps to a file ending in sign2.dat, with its picture beside it under the
        // png extension.
        assertTrue(slot.getFilePath().endsWith("sign2.dat"));
        assertTrue(new File(AppUtils.replaceExtension(slot.getFilePath(), "png")).exists());
        JSONObject json = new JSONObject(AppUtils.readFileText(slot.getFilePath()));
        // the three points of the stroke, as x, y pairs
        assertEquals(6, json.getJSONArray("items").getJSONObject(0).getJSONArray("points").length());
    }

    @Test
    public void aSignatureThatCannotBeWrittenKeepsTheScreenOpen() throws Exception {
        SignDocument slot = new SignDocument();
        slot.index = 2;
        // a folder where the sign file goes
        File signFile = new File(slot.getFilePath());
        // A folder at the sign file's path makes writing that file fail.
        assertTrue(signFile.mkdirs());
        Intent intent = new Intent(context, RegistSign.class).putExtra("currentSign", 2);
        RegistSign regist = Robolectric.buildActivity(RegistSign.class, intent).setup().get();
        waitFor(() -> regist.currentPage == 2);
        drag(pageView(regist), 40, 40, 80, 80, 120, 40);

        regist.onClickAccept(null);
        // The failed write keeps the screen open and leaves no picture behind.
        assertFalse(regist.isFinishing());
        assertFalse(new File(AppUtils.replaceExtension(slot.getFilePath(), "png")).exists());
        // Removes the folder so slot 2 is usable again.
        signFile.delete();
    }

    @Test
    public void aSavedSignatureIsPlacedWhereTheFingerDrops() throws Exception {
        // slot 1 holds a "V" 200 x 100
        SignDocument stored = new SignDocument();
        Pen pen = new Pen();
        pen.paint.setStrokeWidth(5f);
        for (PointF p : Arrays.asList(new PointF(0, 0), new PointF(100, 100), new PointF(200, 0))) {
            pen.addPoint(p.x, p.y);
        }
        // Bounds are computed for the pen and then for the document before serializeJson, so the
        // stored bounds match the points.
        pen.updateBounds();
        stored.items.add(pen);
        stored.updateBounds();
        stored.serializeJson();
        // Writes the JSON text from serializeJson as the slot's saved signature.
        try (FileOutputStream out = new FileOutputStream(stored.getFilePath())) {
            out.write(stored.prettyJson.getBytes());
        }
        // The picture is a blank 10x10 image, so any dark pixels found later can only come from
        // the stored stroke.
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(AppUtils.replaceExtension(stored.getFilePath(), "png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(context, DrawSign.class).setData(Uri.fromFile(whitePage(600, 800)));
        DrawSign editor = Robolectric.buildActivity(DrawSign.class, intent).setup().get();
        DrawingBoardView view = pageView(editor);
        // selectSign(0) picks the stored signature for placing.
        editor.selectSign(0);
        // A tiny drag dropped at (300, 500). The checks expect the 200 x 100 V to fill x 300..500
        // and y 500..600.
        drag(view, 300, 500, 301, 501);

        editor.onClickAccept(null);
        Bitmap saved = savedPage(editor);
        assertTrue(darkPixels(saved, 300, 500, 500, 600) > 200);
        // Nothing above y=480 may be dark.
        assertEquals(0, darkPixels(saved, 0, 0, 600, 480));
    }
}
