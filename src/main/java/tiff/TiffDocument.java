package tiff;

import app.pdf.PdfHelper;

/**
 * One TIFF file opened through libtiff: handle is what nativeTiffOpen returned (0 when closed).
 */
public final class TiffDocument {
    public long handle;

    /** True for a readable file that starts with a TIFF header ("II*\0" or "MM\0*"). */
    public static boolean isTiff(String path) {
        byte[] head = PdfHelper.readHead(path);
        return head != null && ((head[0] == 'I' && head[1] == 'I' && head[2] == 42 && head[3] == 0)
                || (head[0] == 'M' && head[1] == 'M' && head[2] == 0 && head[3] == 42));
    }
}
