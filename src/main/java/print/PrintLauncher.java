/*
 * Hands a file to the system print service through the PrintDocumentAdapter callbacks. print()
 * chooses the job name and registers a new adapter. The framework then calls onLayout, which
 * stores the chosen paper attributes, and onWrite, which fills the destination. A PDF is copied
 * byte for byte; any other file is drawn into a PrintedPdfDocument built from those stored
 * attributes, so onLayout must run before onWrite. onWrite keeps any failure in error, and
 * onFinish passes it to the caller's callback.
 */
package print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.pdf.PdfHelper;
import app.render.PageRenderer;

/**
 * Prints a file through the system print service: a PDF as it is, a TIFF page by page, any other
 * image as one page, each scaled to fit the paper.
 */
public final class PrintLauncher extends PrintDocumentAdapter {
    /**
     * Called once printing is over, with the exception kept from onWrite, or null when none was
     * kept.
     */
    public interface Callback {
        void onComplete(Throwable error);
    }

    public final Context context;
    public final String path;
    public final String name;
    public final Callback callback;
    public PrintAttributes attributes;
    /**
     * Set only by onWrite's catch block and read by onFinish.
     */
    public Throwable error;

    public PrintLauncher(Context context, String path, String name, Callback callback) {
        this.context = context;
        this.path = path;
        this.name = name;
        this.callback = callback;
    }

    public static void print(Context context, String path, String name, Callback callback) {
        // Without a name the job takes the file's last path segment, so "/x/fax.tif" becomes
        // "fax.tif"; the adapter is given the same name for its document info.
        String jobName = name != null ? name : new java.io.File(path).getName();
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, new PrintLauncher(context, path, jobName, callback), null);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback layoutCallback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            layoutCallback.onLayoutCancelled();
            return;
        }
        // Kept for writePages, which needs the paper size and margins to build its PDF pages.
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // The second argument reports whether the layout changed; against a null oldAttributes,
        // equals is false, so the answer is true.
        layoutCallback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback writeCallback) {
        try (OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            if (PdfHelper.isPdf(path)) {
                try (InputStream in = new FileInputStream(path)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read reports no more bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                writePages(out);
            }
            // Reports ALL_PAGES whatever ranges were asked for in pages.
            writeCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            error = e;
            // The exception's toString becomes the failure message shown by the framework.
            writeCallback.onWriteFailed(e.toString());
        }
    }

    /** Draws each page of a TIFF, or the one image, onto a page of a new PDF. */
    public final void writePages(OutputStream out) throws java.io.IOException {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        try {
            // A non-null PageRenderer for the path marks a file with several pages; any other file
            // is loaded as one bitmap.
            boolean paged = PageRenderer.create(path) != null;
            int count = paged ? PageRenderer.countPages(PageRenderer.create(path), null) : 1;
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = paged ? PageRenderer.getBitmap(i, PageRenderer.create(path), null) : ImageViewer.loadBitmap(path);
                PdfDocument.Page page = document.startPage(i);
                // A bitmap that fails to load still yields a page, which stays blank.
                if (bitmap != null) {
                    Canvas canvas = page.getCanvas();
                    Matrix matrix = new Matrix();
                    // CENTER keeps the aspect ratio and centres the result. For example, a
                    // 1000x2000 bitmap in a 500x700 content rect scales by min(0.5, 0.35) = 0.35
                    // to 350x700, with 75 left on each side.
                    matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            new RectF(page.getInfo().getContentRect()), Matrix.ScaleToFit.CENTER);
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                document.finishPage(page);
            }
            document.writeTo(out);
        } finally {
            // Runs even when rendering or writing throws, so the PrintedPdfDocument is always
            // closed.
            document.close();
        }
    }

    @Override
    public void onFinish() {
        // The callback is optional; without it the outcome is dropped.
        if (callback != null) {
            callback.onComplete(error);
        }
    }
}
