/*
 * Writes TIFF files into a temporary folder, one through the native libtiff writer and one byte by
 * byte, and reads their pages back through PageRenderer and TiffPageRenderer. The second test
 * checks that the orientation tag is applied when a page is read.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ellelio.mobilefax.jni.Tiff.libtiff;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The pages of a multi-page TIFF, as TiffViewer loads them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiffPageRendererTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rendersEachPage() {
        String path = new File(folder.getRoot(), "fax.tif").getPath();
        // The same handle goes to each nativeTiffAddPage call and then to nativeTiffClose, so red
        // becomes page 0 and blue page 1.
        long writer = libtiff.nativeTiffOpen(path, "w");
        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        libtiff.nativeTiffAddPage(writer, red, "jpg", 0, false);
        libtiff.nativeTiffAddPage(writer, blue, "jpg", 0, false);
        libtiff.nativeTiffClose(writer);

        assertEquals(2, PageRenderer.countPages(new TiffPageRenderer(path), null));
        Bitmap second = PageRenderer.getBitmap(1, new TiffPageRenderer(path), null);
        assertEquals(30, second.getWidth());
        assertEquals(20, second.getHeight());
        assertEquals(Color.BLUE, second.getPixel(10, 10));
        assertEquals(Color.RED, PageRenderer.getBitmap(0, new TiffPageRenderer(path), null).getPixel(5, 5));
    }

    /** A scan stored sideways with orientation 6 (its rows run down the right side) shows upright. */
    @Test
    public void aPageTaggedAsTurnedIsShownUpright() throws Exception {
        // 8 x 4 grey pixels, the left half black and the right half white
        ByteBuffer tiff = ByteBuffer.allocate(166).order(ByteOrder.LITTLE_ENDIAN);
        // Layout: an 8-byte header, a 2-byte count, 10 entries of 12 bytes and a 4-byte next
        // offset, so the pixels start at 8 + 2 + 120 + 4 = 134 and end at 166.
        tiff.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) 10);
        int[][] tags = {{256, 3, 8}, {257, 3, 4}, {258, 3, 8}, {259, 3, 1}, {262, 3, 1},
                {273, 4, 134}, {274, 3, 6}, {277, 3, 1}, {278, 3, 4}, {279, 4, 32}};
        for (int[] tag : tags) {
            // Each entry is tag, type, count 1 and value; a little-endian putInt leaves a SHORT
            // value in the first two bytes of the value field.
            tiff.putShort((short) tag[0]).putShort((short) tag[1]).putInt(1).putInt(tag[2]);
        }
        tiff.putInt(0);
        for (int i = 0; i < 32; i++) {
            tiff.put((byte) (i % 8 < 4 ? 0 : 255));
        }
        File file = new File(folder.getRoot(), "turned.tif");
        Files.write(file.toPath(), tiff.array());

        Bitmap page = PageRenderer.getBitmap(0, new TiffPageRenderer(file.getPath()), null);
        // Orientation 6 turns stored columns into rows, so the 8 x 4 image comes out 4 x 8: black
        // columns 0 to 3 become rows 0 to 3, and white columns 4 to 7 become rows 4 to 7.
        assertEquals(4, page.getWidth());
        assertEquals(8, page.getHeight());
        assertEquals(Color.BLACK, page.getPixel(2, 1));
        assertEquals(Color.WHITE, page.getPixel(2, 6));
    }
}
