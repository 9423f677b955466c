/*
 * Activity that crops an image to a four-corner quadrilateral, warping that region of the source
 * bitmap into a rectangle. createIntent and startCropForResult start it in one of three modes.
 * setBitmap records the full image as the current crop and may start corner detection, whose
 * result arrives in onResult and is mapped back into the overlay's coordinates. Fit and undo build
 * new crops from sourceBitmap and currentCrop, keeping earlier crops on undoStack. Accept, print
 * and back compare currentCrop with the full-image default to decide whether to save, ask for
 * confirmation or simply close.
 */
package com.ellelio.mobilefax.ImageViewer;

import app.storage.StorageUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.t_2;
import androidx.lifecycle.ViewerTask;

import com.ellelio.mobilefax.R;

import app.request.DispatchTask;


import app.crop.CropAnimator;
import app.crop.CropBox;
import app.crop.CropCancelListener;
import app.crop.CropDialogClickListener;
import app.crop.HelpTipRunnable;
import app.crop.ObjectStack;
import app.crop.PathCallback;
import app.crop.SaveCropTask;

import java.io.File;

import app.crop2.CropOverlayView;

import app.util3.AppUtils;

import app.graphics.CornerDetector;
import app.graphics.DetectTask;

import app.remote.CancelHandler;

import app.ui.DialogBuilder;
import app.ui.PreferenceCheckDialog;
import app.ui.ProgressOverlay;
import app.ui.ResultCallback;

import ui.animation.CornerAnimator;

public class CropImageViewer extends ImageViewer implements ResultCallback {
    public CropOverlayView cropView = null;
    public Bitmap sourceBitmap = null;
    public PreferenceCheckDialog progressDialog = null;
    /**
     * Set from the intent extras in onCreate. They choose the aspect used by fitCropToAspect, the
     * fit button icon and the detection checks in setBitmap.
     */
    public boolean cropA4Mode = false, cropIdCardMode = false;
    /**
     * Holds CropBox snapshots pushed by fitCropToAspect and popped by undoLastCrop.
     */
    public final ObjectStack undoStack = new ObjectStack();

    /**
     * Corners of the crop in source-bitmap coordinates, together with the output width and height.
     * It equals the default box while nothing is cropped.
     */
    public CropBox currentCrop;
    public CropAnimator cornerAnimator;
    public Thread acceptThread = null;

    public static boolean startCropForResult(t_2 fragment, int mode, String dstDirectory, String fileName, Bundle extras) {
        // The file name is stored under "orgFileName" only when given. The method returns false
        // when no intent could be built or passing it on threw, and true once fragment.h accepted
        // it with 2.
        if (fileName != null)
            extras.putString("orgFileName", fileName);
        Intent intent = createIntent(mode, fragment.A(), dstDirectory);
        if (intent != null) try {
            intent.putExtras(extras);
            fragment.h(2, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Intent createIntent(int mode, Context context, String srcPath)
    {
        // Only image paths are accepted. Modes 1, 2 and 3 add the A4, ID card and photo flags that
        // onCreate reads, and any other mode adds none.
        if (srcPath == null || !AppUtils.isImageFile(srcPath)) return null;

        Intent intent = new Intent(context, CropImageViewer.class);
        Uri uri = Uri.fromFile(new File(srcPath));
        intent.setData(uri);

        if (mode == 1)
            intent.putExtra("cropA4", true);
        else if (mode == 2)
            intent.putExtra("cropIdCard", true);
        else if (mode == 3)
            intent.putExtra("cropPhoto", true);

        return intent;
    }

    public static void finishWithFilePath(CropImageViewer activity, String filePath)
    {
        // Returns RESULT_OK with the saved path under "outFilePath".
        activity.finishWithResult(RESULT_OK, new Intent().putExtra("outFilePath", filePath));
    }

    @Override
    public final View createContentView() {
        // The overlay's fields are reset, and the CropAnimator is bound to the same view, before
        // it is returned as the content view.
        cropView = new CropOverlayView(this);
        cropView.cropPhotoMode = false;
        cropView.cropWorker = new CornerAnimator(cropView);
        cropView.savedCorners = null;
        cropView.activeCorner = -1;
        cropView.paint2 = new Paint();
        cropView.paint2.setAntiAlias(true);
        cornerAnimator = new CropAnimator(this, cropView);
        return cropView;
    }

    @Override
    public final void configureButtons() {
        super.configureButtons();

        findViewById(R.id.actionRotate).setVisibility(View.GONE);

        // Print is shown unless the intent sets "print" to false.
        if (getIntent().getBooleanExtra("print", true))
            findViewById(R.id.actionPrint).setVisibility(View.VISIBLE);

        findViewById(R.id.actionUndo).setVisibility(View.VISIBLE);
        findViewById(R.id.actionFindEdges).setVisibility(View.VISIBLE);
        findViewById(R.id.actionFitCrop).setVisibility(View.VISIBLE);
        findViewById(R.id.actionAutoCrop).setVisibility(View.GONE);

        // ID card mode takes precedence over A4 when choosing the fit button's outline icon.
        if (cropIdCardMode) {
            ImageButton btn = findViewById(R.id.actionFitCrop);
            if (btn != null)
                btn.setImageResource(R.drawable.idcard_outline);
        }
        else if (cropA4Mode) {
            ImageButton btn = findViewById(R.id.actionFitCrop);
            if (btn != null)
                btn.setImageResource(R.drawable.a4_outline);
        }

        View undoButton = findViewById(R.id.actionUndo);
        // Undo is only switched on here, never off, when a stored crop exists or the overlay is
        // cropped.
        if (undoStack.size() > 0 || cropView.isCropped())
            undoButton.setEnabled(true);
    }

    @Override
    public final void loadImageAsync() {
        final DispatchTask task = new DispatchTask(this, 9);
        ProgressOverlay.showOverlay(this, false);
        new Thread(new ViewerTask(this, task)).start();
    }

    public final void undoLastCrop() {
        // A popped CropBox restores that earlier crop: the corners are reset without animation,
        // the source is re-warped with the stored corners and size, and the result animates in.
        // With an empty stack, a cropped overlay just returns to its default corners.
        Object lastStop = undoStack.isNotEmpty() ? undoStack.pop() : null;
        if (lastStop instanceof CropBox) {
            cropView.applyCorners(null, false);
            CropBox box = (CropBox) lastStop;
            Bitmap cropped = cropSourceBitmap(box.corners, box.width, box.height);
            showCropResult(cropped, box.corners, true);
        }
        else if (lastStop == null && cropView.isCropped()) {
            cropView.applyCorners(null, true);
        }
    }

    @Override
    public final void printImage() {
        // An unchanged crop with zero rotation prints the image as it is. Otherwise the crop is
        // first saved as a temporary JPEG and handed on through PathCallback with tag 1.
        if (!currentCrop.equals(new CropBox(cropView.getDefaultCorners(), sourceBitmap.getWidth(), sourceBitmap.getHeight())) || cropView.rotation != 0f) {
            String outPath = StorageUtils.createTempPath("jpg");
            new SaveCropTask(this, outPath, new PathCallback(this, 1)).execute();
        }
        else
            super.printImage();
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        sourceBitmap = cropView.getImageBitmap();
        // Every new bitmap resets the current crop to the full image.
        currentCrop = new CropBox(cropView.getDefaultCorners(), sourceBitmap.getWidth(), sourceBitmap.getHeight());

        if (cropA4Mode) {
            // In A4 mode, detection is skipped when the width is 1728 or the height is 2444. In ID
            // card mode, it is skipped only when the size is exactly 782 by 493.
            if (sourceBitmap.getWidth() != 1728 && sourceBitmap.getHeight() != 2444)
                runCornerDetection(sourceBitmap, currentCrop);
        } else if (cropIdCardMode) {
            if (sourceBitmap.getWidth() != 782 || sourceBitmap.getHeight() != 493)
                runCornerDetection(sourceBitmap, currentCrop);
        }
    }

    @Override
    public void onClickAccept(View view) {
        // A cropped or rotated overlay starts task 8 on its own thread and asks for confirmation,
        // with a title that depends on whether only the rotation changed. An unchanged crop
        // returns RESULT_OK with no data, and any other crop is saved back to filePath.
        if (this.cropView.isCropped() || cropView.rotation != 0f) {
            acceptThread = new Thread(new DispatchTask(this, 8));
            acceptThread.start();

            int stringId = (cropView.rotation != 0f && !cropView.isCropped())
                ? R.string.cro_jpblur_saving_as_image
                : R.string.cro_jpblur_leaving_image_title;

            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(stringId);
            builder.setMessage(R.string.cro_jpblur_leaving_image);
            builder.setPositiveButton(R.string.msg_yes, new CropDialogClickListener(this, 0));
            builder.setNegativeButton(R.string.msg_no, new CropDialogClickListener(this, 1));
            builder.params.onCancelListener = new CancelHandler(this, 1);
            builder.showDialog();
        }
        else if (currentCrop.equals(new CropBox(cropView.getDefaultCorners(), sourceBitmap.getWidth(), sourceBitmap.getHeight()))) {
            setResult(RESULT_OK);
            finish();
        }
        else {
            new SaveCropTask(this, filePath, new PathCallback(this, 0)).execute();
        }
    }

    @Override
    public void onClickPrint(View view) {
        printImage();
    }

    // The accept dialog was cancelled: the viewer closes without a result.
    public final void closeViewer() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickUndo(View view) {
        undoLastCrop();
    }

    public void onClickFitCrop(View view) {
        fitCropToAspect();
    }

    public void onClickFindCorners(View view) {
        // Detection is refined within the current selection. The overlay corners are mapped back
        // to source coordinates and that region is warped to its longest side lengths. The box
        // passed along lets onResult map the detected points back.
        float[] corners = cropView.getCorners();
        corners = mapToSourcePoints(corners, currentCrop);

        float w = CornerDetector.maxHorizontalSide(corners);
        float h = CornerDetector.maxVerticalSide(corners);
        Bitmap bitmap = cropSourceBitmap(corners, w, h);
        if (bitmap != null) {
            CropBox box = new CropBox(corners, bitmap.getWidth(), bitmap.getHeight());
            runCornerDetection(bitmap, box);
        }
    }

    public void onClickResetCorners(View view) {
        cropView.applyCorners(null, true);
    }

    @Override
    public final void onBackPressed() {
        // only show dialog if user changed anything of the source crop-area
        if (!currentCrop.equals(new CropBox(cropView.getDefaultCorners(), sourceBitmap.getWidth(), sourceBitmap.getHeight()))) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.cro_jpblur_leaving_image_title);
            builder.setMessage(R.string.cro_jpblur_leaving_image);
            builder.setPositiveButton(R.string.msg_yes, new CropDialogClickListener(this, 2));
            builder.setNegativeButton(R.string.msg_no, new CropDialogClickListener(this, 3));
            builder.params.onCancelListener = new CropCancelListener();
            builder.showDialog();
        }
        else {
            setResult(RESULT_CANCELED);
            // user cancels the crop image viewer, so exit the activity
            finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any progress dialog still open is dismissed when the activity stops.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // configureButtons runs after the mode flags are set, so the fit button can show the
        // matching outline. The help tip is posted to the button rather than run at once.
        if (getIntent().getBooleanExtra("cropA4", false)) {
            cropA4Mode = true;
            View button = findViewById(R.id.actionFitCrop);
            button.post(new HelpTipRunnable(this, button, 0));
        }
        else if (getIntent().getBooleanExtra("cropIdCard", false)) {
            cropIdCardMode = true;
            View button = findViewById(R.id.actionFitCrop);
            button.post(new HelpTipRunnable(this, button, 1));
        }
        else if (getIntent().getBooleanExtra("cropPhoto", false)) {
            cropView.setCropPhotoMode(true);
        }
        configureButtons();
    }

    public final void runCornerDetection(Bitmap bitmap, CropBox transformBox) {
        ProgressOverlay.showOverlay(this, false);
        // Detector type 2 is tried first, then type 1, and a plain CornerDetector is used when
        // neither can be created. The result arrives in onResult with tag 0.
        CornerDetector detector = CornerDetector.createDetector(this, 2);
        if (detector == null)
            detector = CornerDetector.createDetector(this, 1);
        if (detector == null) detector = new CornerDetector();

        new DetectTask(detector).start(this, 0, bitmap, transformBox);
    }

    public final void fitCropToAspect()
    {
        // Nothing happens unless the overlay is cropped, and the previous crop is saved on
        // undoStack before the new one is built.
        if (!cropView.isCropped()) return;

        // store current crop area on undo stack first
        CropBox cropBox = new CropBox(currentCrop);
        undoStack.push(cropBox);

        float[] corners = cropView.getCorners();
        corners = mapToSourcePoints(corners, currentCrop);

        Bitmap cropped = null;
        if (cropIdCardMode)
        {
            float horizontal = CornerDetector.maxHorizontalSide(corners);
            float vertical = CornerDetector.maxVerticalSide(corners);

            boolean isHorizontal = horizontal < vertical;
            // The card check compares the truncated percentage of the shorter side over the longer
            // side with 63. Sides of 600 and 378 give 0.63, so they match.
            boolean cardLength = ((int)(63.05638f))
                    == ((int)((isHorizontal ? horizontal / vertical : vertical / horizontal)*100));

            if (!cardLength || cropView.isCropped()) {
                // When there is no match and the width is less than the height, horizontal becomes
                // 0.6305638 times vertical. In every other case, vertical becomes 0.6305638 times
                // horizontal, so 600 wide gives 378.34 high.
                if (cardLength || !isHorizontal)
                    vertical = horizontal * 0.6305638f;
                else
                    horizontal = vertical * 0.6305638f;
                cropped = cropSourceBitmap(corners, horizontal, vertical);
            }
        }
        else {
            // estimate the aspect ratio of the photographed page from its corners (relative to the image center)
            double cx = sourceBitmap.getWidth() / 2.0,
                   cy = sourceBitmap.getHeight() / 2.0;
            double ax = corners[0] - cx, ay = corners[1] - cy, // top left
                   bx = corners[2] - cx, by = corners[3] - cy, // top right
                   cx2 = corners[4] - cx, cy2 = corners[5] - cy, // bottom right
                   dx = corners[6] - cx, dy = corners[7] - cy; // bottom left

            // m and n are projective scale factors for the top right and bottom left corners,
            // solved from all four corners. value combines them into a width to height ratio that
            // accounts for perspective.
            double m = ((ay - cy2) * dx - (ax - cx2) * dy + ax * cy2 - ay * cx2) / (bx * cy2 + ((by - cy2) * dx - (bx - cx2) * dy) - by * cx2);
            double n = ((ay - cy2) * bx - (ax - cx2) * by + ax * cy2 - ay * cx2) / (cy2 * dx + ((dy - cy2) * bx - (dx - cx2) * by) - cx2 * dy);
            double num = -((n * dx - ax) * (m * bx - ax) + (n * dy - ay) * (m * by - ay));
            double div = (n - 1) * (m - 1);
            double value = Math.sqrt((((m * bx - ax) * (m * bx - ax)) / (num/div) + (((m * by - ay) * (m * by - ay)) / (num/div) + ((m - 1) * (m - 1)))) / (((n * dx - ax) * (n * dx - ax)) / (num/div) + (((n * dy - ay) * (n * dy - ay)) / (num/div) + ((n - 1) * (n - 1)))));
            // A factor within 0.001 of 1 is treated as no perspective. A zero, NaN or infinite
            // ratio then falls back to the top edge length over the left edge length, so 300 over
            // 400 gives 0.75.
            if (Math.abs(1 - m) < 0.001 || Math.abs(1 - n) < 0.001)
                value = 0; // probably a rect
            if (value == 0 || Double.isNaN(value) || Double.isInfinite(value))
                value = Math.sqrt(((bx - ax) * (bx - ax) + (by - ay) * (by - ay)) / ((dx - ax) * (dx - ax) + (dy - ay) * (dy - ay)));

            // snap to the page ratio when the value is within a range of 5%
            final double AP_RATIO = value < 1 ? 0.707037643207856
                                              : 1.4143518518518519;
            // A ratio of 0.72 lies between 0.6717 and 0.7424 and becomes 0.7071, while 0.80 is
            // kept.
            if (AP_RATIO * (1.0 - 0.05f) < value && value < AP_RATIO * (1.0 + 0.05f))
                value = AP_RATIO;

            float horizontal = CornerDetector.maxHorizontalSide(corners);
            float ver2 = (float)(horizontal * (1.0 / value));
            float vertical = CornerDetector.maxVerticalSide(corners);
            float hor2 = (float)(vertical * value);
            // Of the two candidate rectangles, the one keeping the longer measured side is used.
            // Sides of 1000 by 1500 with ratio 0.7071 give a width of 1060.6, which exceeds 1000,
            // so the crop is 1060.6 by 1500.
            if (horizontal > hor2)
                cropped = cropSourceBitmap(corners, horizontal, ver2);
            else
                cropped = cropSourceBitmap(corners, hor2, vertical);
        }
        showCropResult(cropped, corners, true);
    }

    public final Bitmap cropSourceBitmap(float[] crop, float w, float h)
    {
        // cap cropping to maximum texture size
        final float maxTexSize = CornerDetector.queryMaxTextureSize();
        // Oversized crops are scaled by the smaller factor: with a 4096 limit, 5000 by 3000
        // becomes 4096 by 2457.6.
        if (w > maxTexSize || h > maxTexSize) {
            // respect aspect ratio here
            float factor = Math.min(maxTexSize / w, maxTexSize / h);
            w *= factor;
            h *= factor;
        }

        Bitmap bitmap = sourceBitmap;
        return cropBitmap(bitmap, crop, w, h, false);
    }

    public final void showCropResult(Bitmap result, float[] srcCorners, boolean animated) {
        // A null result, such as the zero-size case of cropBitmap, leaves the view unchanged.
        if (result == null) return;

        // init animator for the crop result
        CropBox resultBox = new CropBox(srcCorners, result.getWidth(), result.getHeight());

        // reset image scale and center the image
        if (cropView.imageBitmap != null) {
            cropView.setImageScale(cropView.minScale);
            cropView.centerImage(false);
        }
        // Only the immediate path sets currentCrop and the bitmap here. The animated path hands
        // the target box, its corners and a duration of 300 to cornerAnimator.
        if (!animated) {
            currentCrop = resultBox;
            cropView.setImageBitmap(result);
        }
        else {
            cornerAnimator.target = resultBox;
            cornerAnimator.targetCorners = resultBox.corners;
            cornerAnimator.duration = 300;
            cornerAnimator.start();
        }
    }

    public final float[] mapCropPoints(float[] corners) {
        // map the corners into the coordinate space of the current crop box
        Matrix matrix = new Matrix();
        CropBox srcBox = currentCrop;
        // The current crop quad is mapped onto the rectangle of its output size, so source points
        // come out in the coordinates of the cropped image.
        matrix.setPolyToPoly(srcBox.corners, 0, new float[]{
                0, 0, srcBox.width, 0,
                srcBox.width, srcBox.height,
                0, srcBox.height
        }, 0, 4);

        float[] mapped = new float[corners.length];
        matrix.mapPoints(mapped, corners);
        return mapped;
    }

    public static float[] mapToSourcePoints(float[] cropMapped, CropBox srcBox) {
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(srcBox.corners, 0, new float[]{
                0, 0, srcBox.width, 0,
                srcBox.width, srcBox.height,
                0, srcBox.height
        }, 0, 4);
        // Inverting the same crop-to-rectangle mapping turns points in the cropped image back into
        // source-bitmap points, the opposite of mapCropPoints.
        matrix.invert(matrix);
        float[] mapped = new float[cropMapped.length];
        matrix.mapPoints(mapped, cropMapped);
        return mapped;
    }

    @Override
    public final void onResult(int tag, Object result, Object... extra) {
        ProgressOverlay.hideOverlay(this);
        if (tag == 0) {
            // Only tag 0 is handled, and extra[1] is the box given to runCornerDetection. The
            // detected corners are taken from the detected bitmap back to source space, then into
            // the current crop space, before the overlay applies them.
            if (result == null) return;

            CropBox transformBox = (CropBox)extra[1];
            float[] corners = (float[])result;

            if (transformBox != null) {
                corners = mapToSourcePoints(corners, transformBox);
                corners = mapCropPoints(corners);
            }
            cropView.applyCorners(corners, true);
        }
    }

    public static Bitmap cropBitmap(Bitmap sourceBitmap, float[] srcPoints, float viewWidth, float viewHeight, boolean recycle) {
        float xShift, yShift;
        Bitmap croppedBitmap;

        // Sizes are truncated to int, so a width of 0.6 returns null.
        if ((int) viewWidth == 0 || (int) viewHeight == 0) return null;

        // bitmap is having some height and some width, but we need to crop
        // the part of the bitmap as per crop selection, so create a bitmap
        // having height and width as per crop selection area
        Matrix transform = new Matrix();

        // Both shifts evaluate to 0, so the destination is the full viewWidth by viewHeight
        // rectangle.
        xShift = (viewWidth * 0.0f) / 100.0f;
        yShift = (viewHeight * 0.0f) / 100.0f;
        xShift = (int) xShift; yShift = (int) yShift;

        float[] dst = new float[] {
                xShift, yShift, viewWidth - xShift, yShift,
                viewWidth - xShift, viewHeight - yShift,
                xShift, viewHeight - yShift
        };

        // setPolyToPoly maps the four source corners onto that rectangle, and drawing through it
        // warps the quadrilateral into the new ARGB_8888 bitmap.
        transform.setPolyToPoly(srcPoints, 0, dst, 0, 4);
        croppedBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);

        // calculate the positions of crop selection and
        // draw them onto new bitmap
        Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(sourceBitmap, transform, null);

        // The source is recycled only on request; cropSourceBitmap passes false because
        // sourceBitmap stays in use.
        if (recycle) sourceBitmap.recycle();
        // return the cropped bitmap
        return croppedBitmap;
    }
}
