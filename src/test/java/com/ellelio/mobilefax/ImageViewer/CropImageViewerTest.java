/*
 * Checks the crop screen on synthetic desk photos: a white rectangle, optionally rotated about the
 * centre, on a dark grey 600 x 800 background. Opening waits until corner finding has produced a
 * crop. Accepting waits for the cut-out, confirms the save question, and reads only the saved
 * file's size. The first argument to createIntent selects the kind of crop; the tests pass 1 for
 * an A4 sheet and 2 for a card.
 */
package com.ellelio.mobilefax.ImageViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** An A4 crop finds the page's corners by itself and saves the page fitted to A4. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewerTest {

    /**
     * Same polling loop as in the drawing tests: up to 1000 rounds of idling the main looper and
     * sleeping 10 ms, then a "timed out" assert.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A white page (w x h, turned by angle) on a dark desk, in a 600 x 800 photo, opened for a crop. */
    private static CropImageViewer openDeskPhoto(int mode, float w, float h, float angle) throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // Rotating the canvas about the photo centre (300, 400) keeps the rectangle centred at any
        // angle.
        canvas.rotate(angle, 300, 400);
        canvas.drawRect(300 - w / 2, 400 - h / 2, 300 + w / 2, 400 + h / 2, white);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = CropImageViewer.createIntent(mode, RuntimeEnvironment.getApplication(), file.getPath());
        CropImageViewer viewer = Robolectric.buildActivity(CropImageViewer.class, intent).setup().get();
        // isCropped becomes true once corners have been found on their own.
        waitFor(() -> viewer.cropView.isCropped());
        return viewer;
    }

    @Test
    public void findsThePageAndSavesItFittedToA4() throws Exception {
        CropImageViewer viewer = openDeskPhoto(1, 400, 560, 0);

        float[] corners = viewer.cropView.getCorners();
        // A 400 x 560 sheet centred at (300, 400) spans x 100..500 and y 120..680. Its corners are
        // listed clockwise from the top-left as x, y pairs, each allowed within 12 pixels.
        float[] page = {100, 120, 500, 120, 500, 680, 100, 680};
        for (int i = 0; i < 8; i++) {
            assertEquals("corner value " + i, page[i], corners[i], 12f);
        }

        BitmapFactory.Options options = acceptAndSave(viewer);
        // The 400 x 560 page, fitted into 1728 x 2444: the width fills A4.
        assertEquals(1728, options.outWidth);
        // A width of 1728 over 400 gives a scale of 4.32, so the height 560 becomes about 2419,
        // which lies within 2432 ± 25.
        assertEquals(2432, options.outHeight, 25);
    }

    /** Accept, yes to saving: the size of the saved file. */
    private static BitmapFactory.Options acceptAndSave(CropImageViewer viewer) throws Exception {
        viewer.onClickAccept(null);
        // the page is cut out while the question shows
        waitFor(() -> viewer.undoStack.size() > 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering yes saves the page, after which the activity finishes with the output path.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(viewer::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        String out = shadowOf(viewer).getResultIntent().getStringExtra("outFilePath");
        assertNotNull(out);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without building the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, options);
        return options;
    }

    /** A skewed sheet and a skewed card: corners clockwise from the top-left, saved upright. */
    @Test
    public void aSkewedSheetAndASkewedCardAreSavedUpright() throws Exception {
        CropImageViewer sheet = openDeskPhoto(1, 400, 560, 8);
        float[] c = sheet.cropView.getCorners();
        // Top-left comes first: its x is left of the next corner's, and its y is above the last
        // corner's.
        assertTrue("top-left first", c[0] < c[2] && c[1] < c[7]);
        BitmapFactory.Options options = acceptAndSave(sheet);
        // Turned by 8°, the sheet is still straightened to the A4 size, within 25.
        assertEquals(1728, options.outWidth, 25);
        assertEquals(2432, options.outHeight, 25);

        // A 400 x 252 card turned by -8° is saved at 782 x 493, keeping its ratio of about 1.59.
        options = acceptAndSave(openDeskPhoto(2, 400, 252, -8));
        assertEquals(782, options.outWidth);
        assertEquals(493, options.outHeight);
    }

    @Test
    public void undoAfterAFitAndAResetLeaveThePhotoAsItWas() throws Exception {
        CropImageViewer viewer = openDeskPhoto(1, 400, 560, 0);
        // Fitting crops the photo to the found corners, so its width drops below 600 and the
        // corner crop clears. Undo must bring back the full 600 width.
        viewer.onClickFitCrop(null);
        waitFor(() -> viewer.currentCrop.width < 600 && !viewer.cropView.isCropped());
        viewer.onClickUndo(null);
        waitFor(() -> viewer.currentCrop.width == 600);
        // Finding the corners again and then resetting them leaves no corner crop.
        viewer.onClickFindCorners(null);
        waitFor(() -> viewer.cropView.isCropped());
        viewer.onClickResetCorners(null);
        waitFor(() -> !viewer.cropView.isCropped());

        viewer.onClickAccept(null);
        // With the photo back as it was, accept finishes at once with RESULT_OK but no result
        // intent, so nothing was saved.
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertNull(shadowOf(viewer).getResultIntent());
    }

    /** A turned photo is saved turned, its sides swapped. */
    @Test
    public void aTurnedPhotoIsSavedTurned() throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = CropImageViewer.createIntent(3, RuntimeEnvironment.getApplication(), file.getPath());
        CropImageViewer viewer = Robolectric.buildActivity(CropImageViewer.class, intent).setup().get();
        // No crop is awaited here; the test waits only until the source bitmap is loaded.
        waitFor(() -> viewer.sourceBitmap != null);

        viewer.onClickRotate(null);
        // The turn is animated, so accept waits until the animation has finished.
        waitFor(() -> viewer.cropView.rotateAnimator.finished);
        viewer.onClickAccept(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(viewer::isFinishing);

        String out = shadowOf(viewer).getResultIntent().getStringExtra("outFilePath");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, options);
        // 600 x 800 fitted into 1728 x 2304, then turned
        assertEquals(2304, options.outWidth);
        assertEquals(1728, options.outHeight);
    }
}
