package pdf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.ParcelFileDescriptor;

import com.ellelio.mobilefax.jni.Pdf.PDFium.PdfRenderer;

import java.io.File;
import java.io.IOException;

/**
 * One PDF document opened through PdfRenderer. Pages are rendered at twice their size in points
 * (144 dpi) on white.
 */
public final class PdfDocument {
    public long handle;
    public boolean opened;

    /**
     * Returns false when the file can't be read or the native open fails; PdfRenderer's last error
     * then tells why (4: a password is needed or wrong).
     */
    public boolean open(String path, String password) {
        close();
        File file = new File(path);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            handle = PdfRenderer.nativeCreate(fd.getFd(), file.length(), password);
        } catch (IOException e) {
            handle = 0;
        }
        opened = handle != 0;
        return opened;
    }

    public void close() {
        if (opened) {
            PdfRenderer.nativeClose(handle);
        }
        opened = false;
        handle = 0;
    }

    /**
     * mode 1 renders for the screen, 2 for printing. Returns null while closed or for a page that
     * doesn't open.
     */
    public Bitmap renderPage(int index, int mode) {
        if (!opened) {
            return null;
        }
        Point size = new Point();
        long page = PdfRenderer.nativeOpenPageAndGetSize(handle, index, size);
        if (page == 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(size.x * 2, size.y * 2, Bitmap.Config.ARGB_8888);
            PdfRenderer.nativeRenderPage(handle, page, bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, mode);
            return bitmap;
        } finally {
            PdfRenderer.nativeClosePage(page);
        }
    }
}
