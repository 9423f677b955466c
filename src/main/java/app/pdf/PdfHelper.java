package app.pdf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PdfHelper {
    /** True for a readable file that starts with "%PDF". */
    public static boolean isPdf(String path) {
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
        return head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F';
    }
}
