package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.assets.AssetPaths;

import com.ellelio.mobilefax.Ad.MyGoogleAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("<html></html>".getBytes());
        }
    }

    /** S5: pages come from the current ad folder, rotate through the list, else from the app. */
    @Test
    public void adPagesRotateThroughTheAdFolders() throws Exception {
        write(new File(AdManager.getAdDir(), "a1/main.html"));
        write(new File(AdManager.getAdDir(), "a2/main.html"));
        AdManager.getInstance().cache.parse("a1\tFirst\na2\tSecond\nurl=http://example.com/\n");
        AdManager.currentIndex = 0;
        assertEquals(AdManager.getAdDir() + "a1/main.html", AssetPaths.findAssetPath("main.html"));
        assertEquals("http://example.com/", AdDialog.getCachedUrl());
        AdManager.nextAd();
        assertEquals("Second", AdManager.getCurrentAdName());
        AdManager.nextAd();
        assertEquals("First", AdManager.getCurrentAdName());
        // Not in the ad folder: the page bundled with the app.
        assertEquals("/android_asset/intro.html", AssetPaths.findAssetPath("intro.html"));
        assertNull(AssetPaths.findAssetPath("missing.html"));
    }

    /** S5: a banner that fails to load asks again 5 s later, until it is paused. */
    @Test
    public void failedBannerRetriesUntilPaused() {
        MyGoogleAdView view = new MyGoogleAdView(app, null);
        AdLoadCallback callback = view.adListener;
        shadowOf(Looper.getMainLooper()).idle();
        callback.b(new U1.i_2(2, "no fill"));
        assertEquals(Duration.ofSeconds(5), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        callback.h();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        callback.b(new U1.i_2(2, "no fill"));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
