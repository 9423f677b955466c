package app.pdf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PdfHelper {
    /** True for a readable file that starts with "%PDF". */
    public static boolean isPdf(String path) {
        byte[] head = readHead(path);
        return head != null && head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F';
    }

    /** The first four bytes of a readable file, or null. */
    public static byte[] readHead(String path) {
        if (path == null) {
            return null;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 ? head : null;
        } catch (IOException e) {
            return null;
        }
    }
}
