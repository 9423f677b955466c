/*
 * Saves the current crop in the background. doInBackground waits for the viewer's accept thread.
 * If the crop differs from the default, or the target path differs from the viewer's file, it
 * reloads the full-size image, crops, sizes and rotates it, and writes it out. The progress
 * overlay shown in onPreExecute is hidden in onPostExecute, which hands the final path to the
 * callback.
 */
package app.crop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.graphics.CornerDetector;
import app.ui.ProgressOverlay;
import app.util3.AppUtils;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import java.io.File;

public final class SaveCropTask extends AsyncTask<Void, Void, Void> {

    public final CropImageViewer viewer;
    public final PathCallback callback;
    public String path;
    
    public SaveCropTask(final CropImageViewer viewer, final String filePath, final PathCallback callback) {
        this.viewer = viewer;
        path = filePath;
        this.callback = callback;
    }
    
    @Override
    public final Void doInBackground(final Void... params) {

        String newPath = path;

        // Wait for accept thread to finish
        try {
            if (viewer.acceptThread != null) {
                // Waits for acceptThread to end before currentCrop is read; clearing the field
                // means later saves skip the join.
                viewer.acceptThread.join();
            }
            viewer.acceptThread = null;
        } catch (InterruptedException e) {
        }
        // The crop counts as unchanged when it equals the overlay's default corners at the full
        // source size with zero rotation.
        boolean changed = !(viewer.currentCrop.equals(new CropBox(viewer.cropView.getDefaultCorners(), viewer.sourceBitmap.getWidth(), viewer.sourceBitmap.getHeight())) && viewer.cropView.rotation == 0.0f);        
        // When nothing changed and the path is the same, no file is written and the original path
        // is returned as it is.
        if (changed || !newPath.equals(viewer.filePath)) {
            
            // Load the full-size original
            final Bitmap testBitmap = ImageViewer.loadBitmap(viewer.filePath);
            if (testBitmap == null) {
                // A failed full-size load passes null to the callback.
                newPath = null;
            } else {
                
                // Map the points back to the original size and perform the transform
                final float scaleX = (float) testBitmap.getWidth() / viewer.sourceBitmap.getWidth();
                // These are the factors from the viewer's bitmap to the full-size image: a 4000 px
                // original shown from a 1000 px bitmap gives 4, and the crop corners are scaled by
                // that factor.
                final float scaleY = (float) testBitmap.getHeight() / viewer.sourceBitmap.getHeight();
                
                // Crop and rotate a high quality version
                float[] scaledPoints = viewer.currentCrop.corners;
                if (scaleX != 1.0 || scaleY != 1.0f)  
                    scaledPoints = CornerDetector.scalePoints(scaledPoints, scaleX, scaleY);
                float outputWidth;
                float outputHeight;
                if (viewer.cropIdCardMode) {
                    // ID-card mode uses a fixed 782 x 493 output, which is swapped below for
                    // portrait crops.
                    outputWidth = 782;
                    outputHeight = 493;
                } else {
                    final double aR = viewer.currentCrop.width / viewer.currentCrop.height;
                    // The output is sized toward 1728 by 2444. A 500 x 1000 crop (aspect 0.5)
                    // gives width 1222, which is under 1728, so the height becomes 2444. A 1414 x
                    // 1000 crop gives width 3456, which is capped to 1728, with height 1728 /
                    // 1.414 ≈ 1222.
                    outputHeight = (float) (1.0 / aR * 1728);
                    outputWidth = (float) (2444 * aR);
                    if (outputWidth > 1728) {
                        outputWidth = 1728;
                    } else {
                        outputHeight = 2444;
                    }
                }
                // Makes the output orientation follow the crop's, swapping a landscape output for
                // a portrait crop or the reverse.
                if ((outputWidth > outputHeight) && (viewer.currentCrop.width < viewer.currentCrop.height)) {
                    final float temp = outputWidth;
                    outputWidth = outputHeight;
                    outputHeight = temp;
                } else if ((outputWidth < outputHeight) && (viewer.currentCrop.width > viewer.currentCrop.height)) {
                    final float temp = outputWidth;
                    outputWidth = outputHeight;
                    outputHeight = temp;
                }
                
                Bitmap finalBitmap = CropImageViewer.cropBitmap(testBitmap, scaledPoints,
                        outputWidth, outputHeight, true);

                finalBitmap = CornerDetector.rotateBitmap(finalBitmap, viewer.cropView.getImageRotation());

                // PNG files stay PNG; everything else is saved as JPEG
                final String extension = AppUtils.getExtension(newPath);
                // The extension is compared case-insensitively. Only PNG keeps its format, at
                // quality 100; other files are renamed to .jpg and saved as JPEG at quality 95.
                if ("png".equals((extension == null) ? null : extension.toLowerCase())) {
                    AppUtils.saveBitmap(finalBitmap, new File(newPath), Bitmap.CompressFormat.PNG, 100);
                } else {
                    newPath = AppUtils.replaceExtension(newPath, "jpg");
                    AppUtils.saveBitmap(finalBitmap, new File(newPath), Bitmap.CompressFormat.JPEG, 95);                    
                }
            }
        }
        
        // Set the result and prepare for return
        path = newPath;
        return null;
    }
    
    @Override
    public final void onPostExecute(final Void result) {
        ProgressOverlay.hideOverlay(viewer);
        if (callback != null) callback.onPathChosen(path);
    }
    
    @Override
    public final void onPreExecute() {
        ProgressOverlay.showOverlay(viewer, true);
    }
}
