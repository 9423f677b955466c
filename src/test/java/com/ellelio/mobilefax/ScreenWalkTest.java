package com.ellelio.mobilefax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.data.SortOrder;
import app.fax.FaxDatabaseHolder;
import app.fax.FaxListFragment;
import app.storage.StorageUtils;
import app.util3.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import trace.TraceFlags;

/**
 * A new user on a phone of 360 by 740 dp goes by touch from the first screen, the sign-up wizard,
 * through the tabs, the home page's options, the send tab's attach menu, and a received fax's
 * viewer into its editor. On each screen every control is drawn, lies on the screen, shows its
 * word and takes a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyControlOnTheWayIsShownAndTakesTouches() throws Exception {
        File fax = receivedFax();
        shadowOf(app).grantPermissions(TraceFlags.getInstance().getRequiredPermissions());
        AppUtils.putIntPref("ShowPermissionInfo", Integer.MAX_VALUE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        // The tamper check fails on this build and closes the screen; the walk goes on behind it.
        shadowOf(controller.get()).resetIsFinishing();
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        // the sign-up wizard, with the alerts its failed server calls put over it
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                check(dialog.getWindow().getDecorView());
            }
        }
        dismissDialogs();

        for (int i = 0; i < main.tabGroup.getChildCount(); i++) {
            View tab = main.tabGroup.getChildAt(i);
            if (tab instanceof TextView && tab.isShown()) {
                touch(tab);
                assertEquals(((TextView) tab).getText().toString(), main.indexOfTab(tab.getId()), main.viewPager.getCurrentItem());
                int[] page = new int[2];
                main.getFragment(main.viewPager.getCurrentItem()).getView().getLocationInWindow(page);
                assertEquals("the page has slid in", 0, page[0]);
                check(main.getWindow().getDecorView());
            }
        }

        touch(main.findViewById(main.noticeTabId));
        touch(main.findViewById(R.id.full_home_setting));
        check(main.getWindow().getDecorView());
        main.onBackPressed();

        touch(main.findViewById(main.sendTabId));
        touch(main.findViewById(R.id.attachAdd));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        check(menu.getWindow().getDecorView());
        dismissDialogs();

        touch(main.findViewById(main.receivedTabId));
        FaxListFragment inbox = (FaxListFragment) main.getFragment(main.viewPager.getCurrentItem());
        for (int i = 0; i < 100 && inbox.listView.getChildCount() == 0; i++) {
            idle();
        }
        shadowOf(app).clearNextStartedActivities();
        touch(inbox.listView.getChildAt(0));
        Activity viewer = next();
        assertEquals(fax.getPath(), viewer.getIntent().getData().getPath());
        check(viewer.getWindow().getDecorView());
        touch(viewer.findViewById(R.id.button_edit));
        check(next().getWindow().getDecorView());
    }

    /** A received fax of one page, an image, in the inbox. */
    private File receivedFax() throws Exception {
        File dir = new File(StorageUtils.getWorkingDir(), "inbox");
        dir.mkdirs();
        File file = new File(dir, "20260102030405.png");
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SortOrder db = FaxDatabaseHolder.database;
        new File(db.getDatabaseName()).getParentFile().mkdirs();
        db.insertFax("0311112222", "2026-01-02 03:04:05", 1, 7L, "a.png", null, null);
        ContentValues values = new ContentValues();
        values.put("filepath", file.getPath());
        db.getWritableDatabase().update("fax_list", values, null, null);
        return file;
    }

    /** The activity the app started last, opened as the user sees it. */
    private Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The finger lands on the middle of the view as it is drawn, and lifts. */
    private static void touch(View view) {
        float[] at = middle(view);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        show(root);
    }

    /** Lets the screen settle as it is drawn frame by frame: a page slid in, a menu opened. */
    private static void show(View root) {
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 3; frame++) {
            idle();
            root.draw(new Canvas(screen));
        }
    }

    /** The middle of the view as it is drawn, turned or mirrored, in its window. */
    private static float[] middle(View view) {
        Rect drawn = new Rect();
        view.getGlobalVisibleRect(drawn);
        return new float[] {drawn.exactCenterX(), drawn.exactCenterY()};
    }

    /**
     * Every shown, enabled control of the window: not 0 px, on the screen (or in a list or scroll
     * view that brings it there), its text whole, and the one that takes a finger put down on its
     * middle.
     */
    private static void check(View root) throws ReflectiveOperationException {
        checkTree(root, root);
    }

    private static void checkTree(View root, View view) throws ReflectiveOperationException {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            // A container that code shows or opens later keeps its controls out of sight.
            if (view.isShown() && isControl(view)) {
                fail(name(view) + " is 0 px");
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkTree(root, ((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        if (!isControl(view)) {
            return;
        }
        Rect visible = new Rect();
        boolean seen = view.getGlobalVisibleRect(visible);
        if (!seen && (scrolls(view) || paged(view))) {
            // on another page, or scrolled out of sight
            return;
        }
        if (!seen || (visible.width() < view.getWidth() || visible.height() < view.getHeight()) && !scrolls(view)) {
            fail(name(view) + " is off the screen: " + (seen ? visible.toShortString() : "nothing") + " of it shows");
        }
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            // the word fits: no word broken over lines, no line wider than the control
            TextView text = (TextView) view;
            Layout layout = text.getLayout();
            int room = text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
            for (int line = 0; line < layout.getLineCount(); line++) {
                if (layout.getLineWidth(line) > room + 1) {
                    fail(name(view) + " is cut: its text is wider than the control");
                }
            }
            if (layout.getLineCount() > text.getText().toString().trim().split("\\s+").length) {
                fail(name(view) + " breaks its word over " + layout.getLineCount() + " lines");
            }
        }
        float[] middle = middle(view);
        root.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        View target = touchTarget(root);
        root.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, middle[0], middle[1], 0));
        // an overlay that hands its clicks to the control, as the home tab's ad flipper does
        if (target != view && !(target != null && shadowOf(target).getOnClickListener() == view)) {
            fail(name(view) + " is not reached by a touch: " + (target == null ? "nothing" : name(target)) + " takes it");
        }
    }

    /** The view that took the finger put down last, down the chain of touch targets. */
    private static View touchTarget(View view) throws ReflectiveOperationException {
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        while (view instanceof ViewGroup && first.get(view) != null) {
            Object target = first.get(view);
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            view = (View) child.get(target);
        }
        return view;
    }

    private static boolean isControl(View view) {
        return view.isClickable() && view.isEnabled() && !(view instanceof ViewGroup);
    }

    /** In a list or scroll view, which brings a control into sight. */
    private static boolean scrolls(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView) {
                return true;
            }
        }
        return false;
    }

    private static boolean paged(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + id + text;
    }

    private static void dismissDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
