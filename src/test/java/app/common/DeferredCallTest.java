/*
 * Checks that DeferredCall copies a picked URI into a local file and reports its result through a
 * ResultCallback. The callback receives a code, the path of the copy, and the parameters it was
 * given. The copy helper runs the call and then pumps the main looper until the callback has fired
 * or 20 seconds have passed.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.storage.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredCallTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void anAttachedFileIsCopiedAndReportedWithItsRequest() throws Exception {
      // Makes sure StorageUtils' temporary folder exists before any copy is requested.
      StorageUtils.getTempDir().mkdirs();
      File picked = folder.newFile("scan.pdf");
      byte[] bytes = "%PDF-1.4 page".getBytes("US-ASCII");
      Files.write(picked.toPath(), bytes);
      Uri uri = Uri.fromFile(picked);
      Object[] report = copy(uri, "pdf");

      assertEquals(1, report[0]);
      String copy = (String) report[1];
      assertArrayEquals(bytes, Files.readAllBytes(new File(copy).toPath()));
      Object[] params = (Object[]) report[2];
      assertEquals(uri, params[0]);
      assertEquals(copy, params[1]);
      // params[2] gives back the 10003 passed to the DeferredCall constructor.
      assertEquals(10003, params[2]);

      // a data URI whose text isn't base64 is reported with no copy
      report = copy(Uri.parse("data:text/plain,page"), "txt");
      // The code is the same as for a good copy; only the missing path shows the failure.
      assertEquals(1, report[0]);
      assertNull(report[1]);
   }

   private static Object[] copy(Uri uri, String extension) throws Exception {
      Object[] report = new Object[3];
      // Each callback argument is stored in report, so a null report[0] means the call has not
      // answered yet.
      new DeferredCall((app.ui.ResultCallback) (code, value, params) -> {
         report[0] = code;
         report[1] = value;
         report[2] = params;
      }, extension, uri, 10003, 4).run();
      // The answer can come after run() returns, so the loop waits for it. Each round runs the
      // main looper's pending tasks and then sleeps briefly to let other threads work.
      long end = System.currentTimeMillis() + 20000L;
      while (report[0] == null && System.currentTimeMillis() < end) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20L);
      }
      return report;
   }
}
