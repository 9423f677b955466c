/*
 * Plays the print framework's side of a PrintDocumentAdapter against PrintLauncher, in framework
 * order: layout for A4, write of all pages into a file descriptor, then finish. The spooled output
 * must match the source PDF byte for byte, and the write callback must have fired. The completion
 * listener must have been called with null.
 */
package print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The print job hands a PDF to the print service as it is, then tells its caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintLauncherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void printsPdfAndReportsTheEnd() throws Exception {
        File pdf = folder.newFile("doc.pdf");
        // A minimal PDF header and end marker are enough, since the output is compared as raw
        // bytes.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        File out = folder.newFile("spool.pdf");
        // Preset to a non-null value, so assertNull passes only if the listener actually ran with
        // null.
        Throwable[] result = {new Exception("not called")};
        PrintLauncher launcher = new PrintLauncher(RuntimeEnvironment.getApplication(), pdf.getPath(), "doc",
                error -> result[0] = error);
        boolean[] written = {false};
        // Null old attributes and a null extras bundle, as for a first layout request.
        launcher.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(),
                new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    }
                }, null);
        // The descriptor is closed when the block ends, so the copy must be finished by the time
        // onWrite returns.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            launcher.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            written[0] = true;
                        }
                    });
        }
        launcher.onFinish();
        assertTrue(written[0]);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(out.toPath()));
        assertNull(result[0]);
    }
}
