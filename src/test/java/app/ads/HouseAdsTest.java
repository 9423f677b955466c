package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.assets.AssetPaths;

import app.main.MainFragment;

import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.ellelio.mobilefax.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import trace.TraceFlags;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("<html></html>".getBytes());
        }
    }

    /** Pages come from the current ad folder, rotate through the list, else from the app. */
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

    /** On the main screen each 10 s tick moves the home page to the next ad, with 2 and 3 ads. */
    @Test
    public void theHomePageShowsEachAdInTurn() throws Exception {
        shadowOf(app).grantPermissions(TraceFlags.getInstance().getRequiredPermissions());
        for (int count = 2; count <= 3; count++) {
            StringBuilder contents = new StringBuilder();
            for (int i = 0; i < count; i++) {
                write(new File(AdManager.getAdDir(), "a" + i + "/main.html"));
                contents.append("a").append(i).append("\tAd\n");
            }
            try (FileOutputStream out = new FileOutputStream(AdManager.getAdDir() + "contents.list")) {
                out.write(contents.toString().getBytes());
            }
            app.getSharedPreferences("Preferences", 0).edit().putInt("adContentsListHash", contents.toString().hashCode()).commit();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create();
            // The tamper check fails on this build and closes the screen; the test goes on behind it.
            shadowOf(controller.get()).resetIsFinishing();
            controller.start().postCreate(null).resume().visible();
            MainActivity main = controller.get();
            AdWebView home = ((MainFragment) main.getFragment(main.indexOfTab(main.noticeTabId))).homeFragment.webView;
            for (int tick = 0; tick < count; tick++) {
                String url = home.getUrl();
                int shown = url.charAt(url.length() - "/main.html".length() - 1) - '0';
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                assertEquals("file://" + AdManager.getAdDir() + "a" + (shown + 1) % count + "/main.html", home.getUrl());
            }
            controller.pause().stop().destroy();
        }
    }

    /** A banner that fails to load asks again 5 s later, until it is paused. */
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
