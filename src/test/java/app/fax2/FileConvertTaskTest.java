/*
 * Checks that FileConvertTask, given the user password of a protected one-page PDF, rewrites that
 * same file. PdfPageRenderer.isValidPdf reports true for the file before the task runs and false
 * after it, and the task's callback hands back the unchanged path.
 */
package app.fax2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.render.PdfPageRenderer;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileConvertTaskTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void aPasswordPdfIsUnlockedInPlace() throws Exception {
      File pdf = folder.newFile("locked.pdf");
      try (PDDocument document = new PDDocument()) {
         document.addPage(new PDPage());
         document.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
         document.save(pdf);
      }
      assertTrue(PdfPageRenderer.isValidPdf(pdf.getPath()));

      // A one-slot array holds the callback's value because the lambda can only capture
      // effectively final locals.
      Object[] result = new Object[1];
      new FileConvertTask(2).start((code, value, params) -> result[0] = value, 5, pdf.getPath(), "secret", 0);
      long end = System.currentTimeMillis() + 30000L;
      // Polls for up to 30 seconds, idling the main looper each time so that a result posted there
      // is delivered. On timeout result[0] stays null and the path assertion fails.
      while (result[0] == null && System.currentTimeMillis() < end) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }

      assertEquals(pdf.getPath(), result[0]);
      assertFalse(PdfPageRenderer.isValidPdf(pdf.getPath()));
   }
}
