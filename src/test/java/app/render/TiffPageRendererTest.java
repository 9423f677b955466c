package app.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ellelio.mobilefax.jni.Tiff.libtiff;

import java.io.File;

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
}
