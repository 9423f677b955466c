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
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MyGoogleAdView view = new MyGoogleAdView(activity, null);
        // The retry is posted on the banner, which runs it once it is on screen.
        activity.setContentView(view);
        AdLoadCallback callback = view.adListener;
        int[] loads = {0};
        // Counts the answers of the banner stand-in, which fails every load.
        view.adView.setAdListener(new U1.a_2() {
            @Override
            public void b(U1.i_2 error) {
                loads[0]++;
            }
        });
        callback.b(new U1.i_2(2, "no fill"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, loads[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, loads[0]);
        callback.h();
        callback.b(new U1.i_2(2, "no fill"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, loads[0]);
    }
}
