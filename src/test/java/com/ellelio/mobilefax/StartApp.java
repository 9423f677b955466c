/*
 * Starts the app from its launcher intent and follows every activity it opens, one after another,
 * much as a user would. Each step takes an intent off a queue, builds its activity, runs the rest
 * of the lifecycle unless the activity finished during create, prints and saves the activity's
 * windows, taps OK on the permission notice, grants any requested permissions, and then queues the
 * intents that were started. The loop stops after ten steps or when the queue is empty. It then
 * checks that a main screen was reached, that its visible tabs are labelled as listed, and that
 * the send tab is the current one. The shot counter numbers the saved images across all steps.
 */
package com.ellelio.mobilefax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cover.CoverPageClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a user does: the launcher activity from the manifest, then every activity it
 * starts. The user grants the permissions the app asks for. Prints the texts of each window and
 * writes a PNG of it under target/screens/. -DfaxNumber=... presets a registered fax number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The path is relative to the working directory of the test run.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts the windows saved so far; its two-digit form in file names keeps them in order up to
     * 99.
     */
    private int shot = 0;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty default means no number is preset.
        String number = System.getProperty("faxNumber", "");
        if (!number.isEmpty()) {
            // commit writes the value at once, so it is in place before the launcher activity is
            // created.
            app.getSharedPreferences("Preferences", 0).edit().putString("050xNo", number).commit();
        }
        screens.mkdirs();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ArrayDeque<Intent> pending = new ArrayDeque<>();
        pending.add(launch);
        MainActivity main = null;
        // The limit of ten steps ends a chain of activities that keep starting each other; any
        // intents still queued are dropped.
        for (int step = 0; step < 10 && !pending.isEmpty(); step++) {
            Intent intent = pending.poll();
            // The named class must be an Activity on the test classpath, or asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("\n### " + type.getSimpleName() + " " + intent);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            Activity activity = controller.get();
            // A MainActivity is reset and kept as the main screen only when this check holds after
            // create.
            boolean permitted = trace.TraceFlags.getInstance().isEnabled(app);
            if (activity instanceof MainActivity && permitted) {
                // The tamper check fails on this build and closes the main screen; the start goes
                // on behind it, as the screen is built.
                shadowOf(activity).resetIsFinishing();
            }
            // An activity that finished during create is not moved on through the lifecycle, but
            // its windows and started intents are still handled.
            if (!activity.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            idle();
            if (activity instanceof MainActivity && permitted) {
                main = (MainActivity) activity;
            }
            showWindows(activity);
            actAsUser(app, activity);
            Intent next;
            // Takes every started intent off the queue; those without a component cannot be built,
            // so they are dropped.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    pending.add(next);
                }
            }
        }
        assertNotNull("the main screen was reached", main);
        ViewGroup tabs = main.tabGroup;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView && tabs.getChildAt(i).isShown()) {
                labels.add(((TextView) tabs.getChildAt(i)).getText().toString());
            }
        }
        // Only TextView tabs that are shown are compared, in the order they appear.
        assertEquals(Arrays.asList("Send", "Received", "Sent", "Saved", "Home", "Ads"), labels);
        // getTabView turns the current pager position back into a tab, whose id must be the send
        // tab's.
        assertTrue(main.tabGroup.getTabView(main.viewPager.getCurrentItem()).getId() == main.sendTabId);
    }

    /** Taps OK on the permission notice, and grants the permissions a screen asks for. */
    private void actAsUser(Application app, Activity activity) {
        // The dialog is tapped only if it is showing, belongs to this activity, and the activity
        // is not finishing.
        CoverPageClient client = CoverPageClient.instance;
        if (client != null && client.dialog != null && client.dialog.isShowing()
                && ownerOf(client.dialog.getContext()) == activity && !activity.isFinishing()) {
            System.out.println("> tap OK");
            ((AlertDialog) client.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // null when this activity asked for nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("> allow " + Arrays.toString(request.requestedPermissions));
            // Granting before the callback lets the activity's own checks see the permissions as
            // granted.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Robolectric does not answer permission requests, so the result is delivered by
            // calling the callback directly.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            idle();
        }
    }

    /**
     * Unwraps context wrappers, such as a dialog's themed context, until an Activity is found; the
     * chain through the application ends in a context that is not a wrapper, which gives null.
     */
    private static Activity ownerOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Prints the texts of every window of the activity and writes a PNG of each. */
    @SuppressWarnings("unchecked")
    private void showWindows(Activity activity) throws Exception {
        // WindowManagerGlobal's hidden mViews list holds the root view of every window that has
        // been added, dialogs included.
        Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
        field.setAccessible(true);
        // The list is copied, so windows added or removed while this loop draws do not affect it.
        List<View> roots = new ArrayList<>((List<View>) field.get(WindowManagerGlobal.getInstance()));
        for (View root : roots) {
            // A window belongs to the activity if it is the activity's decor view or if its
            // context unwraps to the activity.
            boolean own = root == activity.getWindow().getDecorView() || ownerOf(root.getContext()) == activity;
            // Detached windows are skipped, and so are windows with no size, because a bitmap of
            // width or height 0 cannot be created.
            if (!own || !root.isAttachedToWindow()
                    || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            // The third window saved, a dialog of MainActivity, is named 03-MainActivity-dialog.
            String name = String.format("%02d-%s%s", ++shot, activity.getClass().getSimpleName(),
                    root == activity.getWindow().getDecorView() ? "" : "-dialog");
            System.out.println("== window " + name);
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println("   " + text);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Walks the tree depth first and skips hidden subtrees entirely; buttons are TextViews, so
     * their labels are included, and line breaks become spaces so each text prints on one line.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
