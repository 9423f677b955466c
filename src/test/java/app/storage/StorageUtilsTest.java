/*
 * Checks that StorageUtils hands out temporary paths as new, already existing files directly
 * inside the temp folder. It also checks that clearing temp files empties that folder, nested
 * folders included, while keeping the folder itself and leaving files under the working folder
 * alone.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Test
    public void tempPathsAreFreshAndClearingEmptiesOnlyTheTempFolder() throws IOException {
        // createTempPath already creates the file, so two calls in a row must give different
        // names.
        String first = StorageUtils.createTempPath("jpg");
        assertTrue(new File(first).exists());
        String second = StorageUtils.createTempPath("jpg");
        assertNotEquals(first, second);
        assertTrue(second.endsWith(".jpg"));
        assertEquals(StorageUtils.getTempDir(), new File(second).getParentFile());
        // A nested folder holding a file checks that clearing removes subfolders as well as
        // top-level files.
        File folder = new File(StorageUtils.getTempDir(), "pages");
        assertTrue(new File(folder, "page.tif").getParentFile().mkdirs());
        assertTrue(new File(folder, "page.tif").createNewFile());
        File inbox = new File(StorageUtils.getWorkingDir(), "inbox");
        inbox.mkdirs();
        File received = new File(inbox, "fax.tif");
        // This file lies under the working folder, outside the temp folder, so clearing must not
        // touch it.
        assertTrue(received.createNewFile());

        StorageUtils.clearTempFiles();

        assertTrue(StorageUtils.getTempDir().isDirectory());
        // The folder still exists but lists zero entries.
        assertEquals(0, StorageUtils.getTempDir().list().length);
        assertTrue(received.exists());
        // The backup zips the working folder, so temporary files must live outside it.
        assertFalse(StorageUtils.getTempDir().getPath().startsWith(StorageUtils.getWorkingDir().getPath() + File.separator));
    }
}
