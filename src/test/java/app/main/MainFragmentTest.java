package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import trace.TraceFlags;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the main screen on its home (notice) tab. */
    private MainFragment home(MainActivity main) {
        main.findViewById(main.noticeTabId).performClick();
        idle();
        return (MainFragment) main.getFragment(main.indexOfTab(main.noticeTabId));
    }

    private MainActivity open() {
        shadowOf(app).grantPermissions(TraceFlags.getInstance().getRequiredPermissions());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create();
        // The tamper check fails on this build and closes the screen; the test goes on behind it.
        shadowOf(controller.get()).resetIsFinishing();
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller.get();
    }

    /** Home buttons open the options and notice pages in the home pager; back returns home. */
    @Test
    public void homeButtonsOpenPagesAndBackReturns() {
        MainActivity main = open();
        MainFragment fragment = home(main);
        main.findViewById(R.id.full_home_setting).performClick();
        idle();
        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertTrue(fragment.pagerAdapter.getFragmentAt(1) instanceof OptionsFragment);
        main.onBackPressed();
        assertEquals(0, fragment.viewPager.getCurrentItem());
        main.findViewById(R.id.full_home_notice).performClick();
        idle();
        assertTrue(fragment.pagerAdapter.getFragmentAt(1) instanceof WebFragment);
        assertEquals(main.getString(R.string.noticeButton),
                ((TextView) fragment.pagerAdapter.getFragmentAt(1).getView().findViewById(R.id.textViewTitle)).getText().toString());
        // a web page loads while the device has a network
        WebFragment page = (WebFragment) fragment.pagerAdapter.getFragmentAt(1);
        page.loadUrl("http://notice.invalid/", false);
        assertEquals("http://notice.invalid/", shadowOf((android.webkit.WebView) page.getView().findViewById(R.id.webViewPage)).getLastLoadedUrl());
    }

    /** The option rows toggle their preferences; backup checks the free space before it starts. */
    @Test
    public void optionsToggleAndBackupAsks() {
        MainActivity main = open();
        MainFragment fragment = home(main);
        main.findViewById(R.id.full_home_setting).performClick();
        idle();
        android.view.View page = fragment.pagerAdapter.getFragmentAt(1).getView();
        page.findViewById(R.id.cropImageAutoText).performClick();
        page.findViewById(R.id.callHistoryPopupText).performClick();
        assertFalse(app.getSharedPreferences("Preferences", 0).getBoolean("cropImageAuto", true));
        assertFalse(app.getSharedPreferences("Preferences", 0).getBoolean("callHistoryPopup", true));
        page.findViewById(R.id.backupButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The test device reports no free space, so the dialog asks to free some first.
        assertEquals(main.getString(R.string.BackupShortMessage, 1L), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
