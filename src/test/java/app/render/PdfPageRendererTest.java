/*
 * Builds small PDFs with PDFBox in a temporary folder and reads them back through PdfPageRenderer,
 * PageRenderer and PdfDecryptor under native graphics. writePdf is the shared fixture, and each
 * test checks the page count, the rendered size and pixel colours, and, for a protected file,
 * which passwords open it. PdfPageRenderer.isValidPdf is false for the plain and decrypted files
 * and true for the protected one.
 */
package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pdf.PdfDecryptor;

/** PDF pages through the native pdf-jni library, with and without a password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPageRendererTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 200 x 300 pt page whose left half is blue; encrypted when password is given. */
    private String writePdf(String password) throws Exception {
        File file = folder.newFile("doc.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(200, 300));
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.setNonStrokingColor(0f, 0f, 1f);
                // Sizes are in PDF points: the rectangle covers x 0 to 100 of the 200-point width,
                // across the full 300-point height.
                content.addRect(0, 0, 100, 300);
                content.fill();
            }
            if (password != null) {
                // "owner" is the owner password and the given one is the user password, which is
                // the one later handed to PdfPageRenderer and PdfDecryptor.
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(file);
        }
        return file.getPath();
    }

    @Test
    public void rendersPdfPage() throws Exception {
        String path = writePdf(null);
        assertFalse(PdfPageRenderer.isValidPdf(path));
        assertEquals(1, PageRenderer.countPages(new PdfPageRenderer(path), null));
        Bitmap page = PageRenderer.getBitmap(0, new PdfPageRenderer(path), null);
        // The bitmap comes out at twice the point size, so 200 x 300 pt gives 400 x 600 px and the
        // blue half covers x 0 to 199.
        assertEquals(400, page.getWidth());
        assertEquals(600, page.getHeight());
        // (50, 300) lies in the blue half and (350, 300) lies in the unpainted right half, which
        // renders white.
        assertEquals(Color.BLUE, page.getPixel(50, 300));
        assertEquals(Color.WHITE, page.getPixel(350, 300));
    }

    @Test
    public void passwordPdfOpensOnlyWithItsPassword() throws Exception {
        String path = writePdf("secret");
        assertTrue(PdfPageRenderer.isValidPdf(path));
        // Without a password the protected file counts as 0 pages, and a wrong password gives a
        // null bitmap rather than an exception.
        assertEquals(0, PageRenderer.countPages(new PdfPageRenderer(path), null));
        assertNull(PageRenderer.getBitmap(0, new PdfPageRenderer(path), "wrong"));
        assertNotNull(PageRenderer.getBitmap(0, new PdfPageRenderer(path), "secret"));
        // Forwarding and printing hand on a decrypted copy, which opens without a password.
        String copy = new File(folder.getRoot(), "copy.pdf").getPath();
        assertTrue(PdfDecryptor.decryptTo(path, copy, "secret"));
        assertFalse(PdfPageRenderer.isValidPdf(copy));
    }
}
