/*
 * Exercises AppUtils on real files in a per-test temporary folder. The tests check that a restored
 * zip stays inside its target, that a free file name is picked with a counter, and that the large
 * type icons match the list icons in colour. Each test builds its own input, so no state passes
 * between them.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one zip entry holding the text as UTF-8 bytes. closeEntry ends it, so the next
     * putNextEntry starts a fresh entry.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    /** A restore writes only inside its target; an entry climbing out with ".." is skipped. */
    @Test
    public void unzipKeepsEntriesInsideTheTarget() throws IOException {
        File zipFile = folder.newFile("backup.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            put(zip, "inbox/fax.tif", "page");
            // Resolved against the target, this name points at the temporary root, the target's
            // parent. So outside.txt appearing there would mean the entry escaped.
            put(zip, "../outside.txt", "escape");
        }
        File target = new File(folder.getRoot(), "FAX_RESTORE");
        // unzipFile still reports success when the escaping entry is skipped.
        assertTrue(AppUtils.unzipFile(zipFile.getPath(), target.getPath()));
        assertTrue(new File(target, "inbox/fax.tif").isFile());
        assertFalse(new File(folder.getRoot(), "outside.txt").exists());
    }

    /** Saved and converted files never overwrite: the name gets the next free counter. */
    @Test
    public void uniquePathContinuesTheCounter() throws IOException {
        File dir = folder.getRoot();
        // With no file of that name yet, the name is returned unchanged.
        assertEquals(new File(dir, "scan.pdf").getPath(), AppUtils.getUniqueFilePath("scan.pdf", dir.getPath()));
        new File(dir, "scan.pdf").createNewFile();
        // Once scan.pdf exists, the first counter tried is 2, not 1.
        assertEquals(new File(dir, "scan(2).pdf").getPath(), AppUtils.getUniqueFilePath("scan.pdf", dir.getPath()));
        new File(dir, "scan(3).pdf").createNewFile();
        // The counter is read from the given name. Since scan(3).pdf exists, the next number, 4,
        // replaces it rather than a second counter being appended.
        assertEquals(new File(dir, "scan(4).pdf").getPath(), AppUtils.getUniqueFilePath("scan(3).pdf", dir.getPath()));
    }

    /** A page with no picture shows the large icon of its file type, in the list icon's colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeFileIconsMatchTheListIcons() {
        Context context = RuntimeEnvironment.getApplication();
        // zzz is included so that a name matching none of the other types is compared too.
        for (String type : new String[]{"doc", "fax", "hwp", "jpg", "pdf", "png", "ppt", "tif", "txt", "xls", "zzz"}) {
            Bitmap list = ((BitmapDrawable) context.getDrawable(AppUtils.getExtensionIcon(type, 1))).getBitmap();
            Bitmap large = AppUtils.getIconBitmap(type);
            // Compares pixel (20, 20) of the list icon with the centre pixel of the large bitmap;
            // the type is the failure message.
            assertEquals(type, list.getPixel(20, 20), large.getPixel(large.getWidth() / 2, large.getHeight() / 2));
        }
    }
}
