package tiff;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One TIFF file opened through libtiff: handle is what nativeTiffOpen returned (0 when closed).
 */
public final class TiffDocument {
    public long handle;

    /** True for a readable file that starts with a TIFF header ("II*\0" or "MM\0*"). */
    public static boolean isTiff(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) != 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return (head[0] == 'I' && head[1] == 'I' && head[2] == 42 && head[3] == 0)
                || (head[0] == 'M' && head[1] == 'M' && head[2] == 0 && head[3] == 42);
    }
}
