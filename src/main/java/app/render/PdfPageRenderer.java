/*
 * Adapts a PdfDocument to PageRenderer: opening, page counting and rendering go to the document,
 * and rendering is serialized on it.
 */
package app.render;

import android.graphics.Bitmap;

import com.ellelio.mobilefax.jni.Pdf.PDFium.PdfRenderer;

import pdf.PdfDocument;

public final class PdfPageRenderer extends PageRenderer {
    public final PdfDocument document;

    public PdfPageRenderer(String cacheKey) {
        super(cacheKey);
        this.document = new PdfDocument();
    }

    /**
     * Returns false when the file opens, closing it again, and true only when opening fails with
     * native error code 4.
     */
    public static boolean isValidPdf(String str) {
        PdfDocument pdfDocument = new PdfDocument();
        if (pdfDocument.open(str, null)) {
            pdfDocument.close();
            return false;
        }
        return PdfRenderer.nativeGetLastError() == 4;
    }

    @Override
    public final void closeDocument() {
        this.document.close();
    }

    @Override
    public final Bitmap renderPage(int i) {
        Bitmap rendered;
        PdfDocument pdfDocument = this.document;
        // Locking the document keeps two threads from rendering through the same native handle at
        // once.
        synchronized (pdfDocument) {
            rendered = pdfDocument.renderPage(i, 1);
        }
        return rendered;
    }

    @Override
    public final int getPageCount() {
        PdfDocument pdfDocument = this.document;
        // A document that never opened reports zero pages instead of querying the native library.
        if (pdfDocument.opened) {
            return PdfRenderer.nativeGetPageCount(pdfDocument.handle);
        }
        return 0;
    }

    @Override
    public final boolean openDocument(String str, String str2) {
        return this.document.open(str, str2);
    }
}
