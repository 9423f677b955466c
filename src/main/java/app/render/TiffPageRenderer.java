/*
 * Renders TIFF pages through native libtiff calls on a handle kept in a TiffDocument. openDocument
 * stores the handle and closeDocument releases it. renderPage selects a page, draws it into a new
 * ARGB bitmap, stretches it for unequal resolution and applies the orientation tag. All per-page
 * steps run under the document's lock, since the selected page is state held by the shared handle.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.graphics.CornerDetector;

import com.ellelio.mobilefax.jni.Tiff.libtiff;

import tiff.TiffDocument;

public final class TiffPageRenderer extends PageRenderer {
    public final TiffDocument document;

    public TiffPageRenderer(String cacheKey) {
        super(cacheKey);
        this.document = new TiffDocument();
    }

    @Override
    public final void closeDocument() {
        libtiff.nativeTiffClose(this.document.handle);
    }

    @Override
    public final Bitmap renderPage(int i) {
        Bitmap bitmap;
        TiffDocument tiffDocument = this.document;
        synchronized (tiffDocument) {
            libtiff.nativeTiffSetPage(tiffDocument.handle, i);
            // Width and height are read after selecting the page, so they describe page i.
            int nativeTiffGetWidth = libtiff.nativeTiffGetWidth(tiffDocument.handle);
            int nativeTiffGetHeight = libtiff.nativeTiffGetHeight(tiffDocument.handle);
            // ARGB_8888 takes four bytes per pixel, so a 1728 by 1100 page needs about 7.6 MB; an
            // OutOfMemoryError here is caught by PageRenderer's callers.
            bitmap = Bitmap.createBitmap(nativeTiffGetWidth, nativeTiffGetHeight, Bitmap.Config.ARGB_8888);
            libtiff.nativeTiffRenderPage(tiffDocument.handle, bitmap);
            float nativeTiffGetXResolution = libtiff.nativeTiffGetXResolution(tiffDocument.handle);
            float nativeTiffGetYResolution = libtiff.nativeTiffGetYResolution(tiffDocument.handle);
            // Stretch one axis so pages with unequal X and Y resolution keep their proportions.
            if (nativeTiffGetXResolution != nativeTiffGetYResolution) {
                // Resolutions are rounded to the nearest ten before their ratio is taken; e.g. X
                // 204 and Y 98 become 200 and 100, so a 1728 by 1100 page has its height doubled
                // to 2200.
                float f = (int) ((nativeTiffGetXResolution / 10.0f) + 0.5d) * 10;
                float f2 = (int) ((nativeTiffGetYResolution / 10.0f) + 0.5d) * 10;
                if (f > f2) {
                    nativeTiffGetHeight = (int) (nativeTiffGetHeight * (f / f2));
                } else {
                    nativeTiffGetWidth = (int) (nativeTiffGetWidth * (f2 / f));
                }
                bitmap = CornerDetector.resizeBitmap(bitmap, nativeTiffGetWidth, nativeTiffGetHeight, true);
            }
            int nativeTiffGetOrientation = libtiff.nativeTiffGetOrientation(tiffDocument.handle);
            Matrix matrix = new Matrix();
            // Turn the page upright according to the TIFF orientation tag: 2 to 4 mirror it, 5 to 8
            // also turn it by 90 degrees; other values leave it unchanged.
            switch (nativeTiffGetOrientation) {
                case 2:
                    matrix.preScale(-1.0f, 1.0f);
                    break;
                case 3:
                    matrix.preScale(-1.0f, -1.0f);
                    break;
                case 4:
                    matrix.preScale(1.0f, -1.0f);
                    break;
                case 5:
                    matrix.preScale(-1.0f, 1.0f);
                    matrix.preRotate(90.0f);
                    break;
                // The default label sits among the cases, but Java matches by value, so only
                // values outside 2 to 8 clear the matrix.
                default:
                    matrix = null;
                    break;
                case 6:
                    matrix.preRotate(90.0f);
                    break;
                case 7:
                    matrix.preScale(-1.0f, 1.0f);
                    matrix.preRotate(-90.0f);
                    break;
                case 8:
                    matrix.preRotate(-90.0f);
                    break;
            }
            if (matrix != null) {
                // createBitmap can return its input unchanged; the original is recycled only when
                // a new bitmap was made, so the returned bitmap is never recycled.
                Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (createBitmap != bitmap) {
                    bitmap.recycle();
                    return createBitmap;
                }
            }
        }
        return bitmap;
    }

    @Override
    public final int getPageCount() {
        return libtiff.nativeTiffGetNumberOfPages(this.document.handle);
    }

    @Override
    public final boolean openDocument(String str, String str2) {
        TiffDocument tiffDocument = this.document;
        // A zero handle marks a failed open, and that is what openDocument reports.
        tiffDocument.handle = libtiff.nativeTiffOpen(str, "r");
        return tiffDocument.handle != 0;
    }
}
