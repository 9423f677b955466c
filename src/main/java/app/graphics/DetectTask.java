/*
 * Casts the task's first parameter to a Bitmap and returns what the stored CornerDetector's
 * detectCorners gives for it.
 */
package app.graphics;

import android.graphics.Bitmap;

import app.ui.CallbackTask;

public final class DetectTask extends CallbackTask {
    public final CornerDetector detector;

    public DetectTask(CornerDetector cornerDetector) {
        this.detector = cornerDetector;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return this.detector.detectCorners((Bitmap) params[0]);
    }
}
