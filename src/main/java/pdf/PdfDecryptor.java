package pdf;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public final class PdfDecryptor {
    /**
     * Writes a copy of the PDF at src without its encryption to dst, opening it with password.
     * Returns false when it can't be opened or written.
     */
    public static boolean decryptTo(String src, String dst, String password) {
        try (PDDocument document = PDDocument.load(new File(src), password != null ? password : "")) {
            document.setAllSecurityToBeRemoved(true);
            document.save(dst);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
