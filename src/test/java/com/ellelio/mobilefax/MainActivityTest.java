/*
 * Exercises MainActivity under Robolectric: the tabs and pager it builds, how incoming intents
 * pick a tab, the permission grant screen, leaving on Back, and the daily job it runs on resume.
 * Most tests go through open, which grants the required permissions, creates the activity, clears
 * its finishing flag, runs the rest of the lifecycle and then lets the main looper run. The tests
 * read the activity's tabGroup, viewPager, pagerAdapter and tab ids directly and compare pager
 * positions through indexOfTab. idle moves the looper's clock forward one second so that posted
 * work and dialogs can settle.
 */
package com.ellelio.mobilefax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cover.CoverPageClient;
import app.storage.StorageUtils;

import com.ellelio.mobilefax.Utils.AndroidApiLevelSupport.MarshmallowSupport$GrantPermissionsActivity;
import com.ellelio.mobilefax.Utils.Custom.AlertDialogActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import trace.TraceFlags;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric gives each test a fresh application, so granted permissions and preferences do
     * not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Permissions are granted before create, because a test that builds the activity without them
     * sees the grant screen started instead.
     */
    private ActivityController<MainActivity> open(Intent intent) {
        shadowOf(app).grantPermissions(TraceFlags.getInstance().getRequiredPermissions());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        // The tamper check fails on this build and closes the screen; the test goes on behind it.
        shadowOf(controller.get()).resetIsFinishing();
        // postCreate gets null because there is no saved state to restore.
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs every task due within the next second of the paused main looper and moves its clock
        // on by that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The tamper check shows its alert, and the main screen is still built on the send tab. */
    @Test
    public void opensBehindTheTamperCheckOnTheSendTab() {
        // the push receiver is registered with its export flag, as Android 14 requires
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        MainActivity main;
        try {
            // The receiver export check is switched on only while the activity is built, and
            // finally turns it off again even if building fails.
            main = open(new Intent(Intent.ACTION_MAIN)).get();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // The tamper alert is shown as its own activity, so it is the first started intent.
        assertEquals(AlertDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(StorageUtils.getWorkingDir(), "inbox").isDirectory());
        assertTrue(new File(StorageUtils.getWorkingDir(), "sent").isDirectory());
        // The pager holds six pages.
        assertEquals(6, main.pagerAdapter.getCount());
        // indexOfTab turns a tab id into its pager position; the screen opens on the send page.
        assertEquals(main.indexOfTab(main.sendTabId), main.viewPager.getCurrentItem());
        assertTrue(main.tabGroup.findViewById(main.sendTabId) instanceof TextView);
    }

    /** On a fresh start the send tab takes its taps at once: Send with no page asks for one. */
    @Test
    public void sendTabTakesTapsAtOnce() {
        MainActivity main = open(new Intent(Intent.ACTION_MAIN)).get();
        // The dialog shown before the tap is kept, so the check can tell a newly opened dialog
        // from one that was already there.
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) main.findViewById(R.id.textFaxNumber)).setText("0312345678");
        main.findViewById(R.id.sendButton).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != before && menu.isShowing());
    }

    /** The tab labelled Sent shows the sent-fax list, empty; the one labelled Saved does not. */
    @Test
    public void listTabsShowTheListsTheirLabelsName() {
        MainActivity main = open(new Intent(Intent.ACTION_MAIN)).get();
        TextView sent = pageOf(main, "Sent").findViewById(R.id.empty_text);
        assertTrue(sent.isShown());
        assertEquals(main.getString(R.string.string_sent_outgoing_empty), sent.getText().toString());
        assertFalse(pageOf(main, "Saved").findViewById(R.id.empty_text).isShown());
    }

    /** Taps the tab with the label and returns the view of the page shown. */
    private static View pageOf(MainActivity main, String label) {
        // Every tab whose label matches is clicked; if none matches, the current page is returned
        // unchanged.
        for (int i = 0; i < main.tabGroup.getChildCount(); i++) {
            View tab = main.tabGroup.getChildAt(i);
            if (tab instanceof TextView && label.contentEquals(((TextView) tab).getText())) {
                tab.performClick();
                idle();
            }
        }
        // The shown page is found from the pager's current position.
        return main.getFragment(main.viewPager.getCurrentItem()).getView();
    }

    /** Without the permissions the grant screen takes over and asks for them, then returns. */
    @Test
    public void asksForMissingPermissionsThenReturns() {
        // No permissions are granted here, and only create runs, so the activity starts the grant
        // screen.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create();
        Intent grant = shadowOf(app).getNextStartedActivity();
        // Any intents started before the grant screen are skipped; if the queue runs out, grant
        // becomes null and the next assertion fails.
        while (grant != null && !grant.getComponent().getClassName().equals(MarshmallowSupport$GrantPermissionsActivity.class.getName())) {
            grant = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(grant);
        MarshmallowSupport$GrantPermissionsActivity activity =
                Robolectric.buildActivity(MarshmallowSupport$GrantPermissionsActivity.class, grant).setup().get();
        ((AlertDialog) CoverPageClient.instance.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        // The permissions are granted in Robolectric before the result arrives, so the activity's
        // own checks see them as granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Robolectric does not answer permission requests, so the test delivers the result by
        // calling the callback directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The default of true means the extra must be present and false for the assertion to pass.
        assertFalse(back.getBooleanExtra("showSplash", true));
    }

    /** Push and share intents pick their tabs, a tapped tab turns the pager, a message pops up. */
    @Test
    public void routesIntentsAndTabs() {
        ActivityController<MainActivity> controller = open(new Intent("FCM.action.FAX_RECEIVED"));
        MainActivity main = controller.get();
        assertEquals(main.indexOfTab(main.receivedTabId), main.viewPager.getCurrentItem());
        main.findViewById(main.noticeTabId).performClick();
        assertEquals(main.indexOfTab(main.noticeTabId), main.viewPager.getCurrentItem());
        // pause, newIntent and then resume deliver a new intent the way Android does for an
        // activity that is already running.
        controller.pause().newIntent(new Intent(Intent.ACTION_SEND)).resume();
        assertEquals(main.indexOfTab(main.sendTabId), main.viewPager.getCurrentItem());
        controller.pause().newIntent(new Intent("FCM.action.FAX_MESSAGE_POPUP")
                .putExtra("title", "Hello").putExtra("message", "Line one")).resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Line one", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After a message popup, the pager stays on the tab it was showing.
        assertEquals(main.indexOfTab(main.sendTabId), main.viewPager.getCurrentItem());
    }

    /** Back on a page that does not take it asks to exit; OK closes the app. */
    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = open(new Intent(Intent.ACTION_MAIN)).get();
        // The screen is on the send page here.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /** Resuming runs the daily job once a day. */
    @Test
    public void resumeRunsDailyWork() {
        open(new Intent(Intent.ACTION_MAIN));
        // Whole days since the epoch in UTC: 86,400,000 ms divides down to 1.
        long today = System.currentTimeMillis() / 1000L / 60L / 60L / 24L;
        // The default of 0 makes the check fail if the date was never written.
        assertEquals(today, app.getSharedPreferences("Preferences", 0).getLong("dailyJobCheckDate", 0));
    }
}
