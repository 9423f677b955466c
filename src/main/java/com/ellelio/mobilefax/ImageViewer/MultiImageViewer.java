/*
 * Pages through the files listed in the "filePaths" intent extra. Each page is loaded with
 * ImageViewer.loadBitmap and scaled to fit within the device's maximum texture size.
 */
package com.ellelio.mobilefax.ImageViewer;

import android.graphics.Bitmap;
import android.os.Bundle;

import app.crop.PagedImageViewer;

import app.graphics.CornerDetector;

public class MultiImageViewer extends PagedImageViewer {
    public String [] filePaths;

    @Override
    public final Bitmap loadBitmap(int i) {
        String filePath = filePaths[i];
        final Bitmap bitmap = ImageViewer.loadBitmap(filePath);

        if (bitmap != null) {
            final int maxTextureSize = CornerDetector.queryMaxTextureSize();
            return CornerDetector.fitBitmap(bitmap, maxTextureSize, maxTextureSize);
        }

        return null;
    }

    @Override
    public final int getPageCount() {
        return this.filePaths.length;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The paths are read before super.onCreate, so they are already set when base-class code
        // in onCreate runs.
        this.filePaths = getIntent().getStringArrayExtra("filePaths");

        super.onCreate(savedInstanceState);
    }
}
