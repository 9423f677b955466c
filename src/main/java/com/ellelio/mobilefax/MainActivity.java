/*
 * Runs the app's main tabbed screen: onCreate runs a reflective verifier and other startup checks,
 * prepares the working directories, loads the cached ad list, then wires a tab group to a view
 * pager and opens on the send tab. Tab ids are set once in onCreate, and indexOfTab turns each one
 * into a pager position by its child index in the tab group. getFragment finds the fragment behind
 * that position, so refreshLists, onBackPressed and onClickChild all depend on that mapping.
 * onResume and onPause register and unregister the fax broadcast receiver as a pair. onResume also
 * sends each new launch intent to a tab once.
 */
package com.ellelio.mobilefax;

import androidx.core.content.ContextCompat;
import app.resources.ReceiverCompat;
import androidx.appcompat.app.AlertDialog;

import trace.TraceFlags;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.storage.StorageUtils;

import receiver.FaxReceiver;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import device.DeviceId;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.m_2;
import androidx.fragment.app.L_2;
import androidx.fragment.app.t_2;
import androidx.fragment.app.y_2;
import androidx.viewpager.widget.ViewPager;

import app.remote.MainActivityCallback;
import app.remote.CancelHandler;
import app.main.MainPagerAdapter;
import app.remote.MainTabCallback;
import app.remote.FaxApi;
import app.remote.NoticeTask;

import app.ads.AdManager;
import app.ads.AppInitTask;
import app.main.MainFragment;

import com.ellelio.mobilefax.Utils.Custom.MyTabGroup;
import com.ellelio.mobilefax.Utils.Custom.Splash;
import com.ellelio.mobilefax.WorkingDir.UpdateAndroid11$CopyDirActivity;
import com.google.android.gms.internal.measurement.d4_2;

import app.compat.ActivityRef;
import app.compat.AlertParams;

import session.SessionState;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import app.content.ContentsList;

import app.util3.MessageDialog;
import app.util3.AppUtils;

import app.ui.Validator;
import app.ui.OnChildClickListener;
import app.ui.DialogBuilder;
import app.ui.ReferenceCountedDialog;
import ui.OnCheckedChangeListener;
import app.ui.Dismissible;
import app.ui.ProgressOverlay;


import adconfig.RootChecker;

import app.backup.WorkingDirDialogClickListener;

import app.cover.CoverPageClient;

import app.fax.FaxDatabaseHolder;
import app.fax.FaxListFragment;

import app.alert.AlertBuilder;








import app.setup.phone.DuplicateNumberCheckTask;
import app.setup.phone.SetupDialogFragment;

public class MainActivity extends ActivityRef implements OnCheckedChangeListener {
    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_TAB_INDEX;
    public final MainActivity activity = this;
    public MainPagerAdapter pagerAdapter;
    /**
     * All tab ids stay 0 until onCreate assigns layout ids; indexOfTab must not use them before
     * that.
     */
    public int receivedTabId = 0;
    /**
     * Listens only while the activity is resumed: onResume registers it and onPause unregisters
     * it.
     */
    public final FaxReceiver receiver = new FaxReceiver(this, 2);
    public int sendTabId = 0;
    public int sentTabId = 0;
    public MyTabGroup tabGroup;
    public int contactsTabId = 0;
    public int viewTabId = 0;
    /**
     * Compared by identity in onResume so that each intent is routed once, even though onResume
     * runs again on every return to the screen.
     */
    public Intent lastHandledIntent = null;
    public boolean initialized = false;
    public ViewPager viewPager;
    public Intent pendingIntent = null;
    /**
     * Stays -1 until onCreate sets it to the send tab's position; onBackPressed and onClickChild
     * use it to find the visible page's fragment.
     */
    public int currentTabIndex = -1;
    public int noticeTabId = 0;
    public boolean setupDone = false;

    /**
     * Lets code outside this class run the inherited back handling, which skips the exit
     * confirmation that onBackPressed shows.
     */
    public static void callSuperOnBackPressed(MainActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Returns null before onCreate has created the pager and adapter. For example, a pager id of
     * 123 and position 2 give the tag "android:switcher:123:2".
     */
    public final t_2 getFragment(int position) {
        if (viewPager != null && pagerAdapter != null) {
            L_2 fragmentManager = r();
            int id = viewPager.getId();
            // Tag under which the pager adapter registers the fragment of a page
            return fragmentManager.B("android:switcher:" + id + ":" + (long) position);
        }
        return null;
    }

    /**
     * Scans the tab group's children in order and returns the index of the first one whose view id
     * matches. That index is used directly as a pager position. Returns -1 when no child matches.
     * tabGroup must already be set, so call this only after onCreate.
     */
    public final int indexOfTab(int tabId) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabId == tabGroup.getChildAt(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reloads the three list tabs and the notice tab. Tabs that are missing from the group, or
     * whose fragment has not been created yet, are skipped. The casts rely on those tabs hosting
     * those fragment types.
     */
    public final void refreshLists() {
        int viewIndex = indexOfTab(viewTabId);
        if (viewIndex != -1) {
            FaxListFragment fragment = (FaxListFragment) getFragment(viewIndex);
            if (fragment != null) {
                fragment.reload();
            }
        }
        int receivedIndex = indexOfTab(receivedTabId);
        if (receivedIndex != -1) {
            FaxListFragment fragment = (FaxListFragment) getFragment(receivedIndex);
            if (fragment != null) {
                fragment.reload();
            }
        }
        int sentIndex = indexOfTab(sentTabId);
        if (sentIndex != -1) {
            FaxListFragment fragment = (FaxListFragment) getFragment(sentIndex);
            if (fragment != null) {
                fragment.reload();
            }
        }
        int noticeIndex = indexOfTab(noticeTabId);
        if (noticeIndex != -1) {
            MainFragment fragment = (MainFragment) getFragment(noticeIndex);
            if (fragment != null) {
                fragment.reload();
            }
        }
    }

    /**
     * Stops at the first case that applies. First, when tracing is enabled but no device id
     * exists, it shows an error dialog. Next, when no number is saved, it shows the setup dialog.
     * Otherwise it makes sure an auth key exists and may start a duplicate-number check.
     */
    public final void checkSignUp() {
        MainActivity activity = this.activity;
        if (TraceFlags.getInstance().isEnabled(activity) && TextUtils.isEmpty(DeviceId.getDeviceId())) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTitle(R.string.fail_device_title);
            builder.setMessage(R.string.fail_device_message);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
            return;
        }
        if (!SetupDialogFragment.hasSavedNumber()) {
            new SetupDialogFragment().show(getSupportFragmentManager(), "SignUp");
            return;
        }
        FaxApi.ensureAuthKey(this);
        y_2 host = new y_2();
        host.s = this;
        // The duplicate check runs only when this stored preference is non-empty.
        String value = AppUtils.getStringPref("050xNo");
        if (!TextUtils.isEmpty(value)) {
            new DuplicateNumberCheckTask(host, value).execute(new Void[0]);
        }
    }

    @Override
    public final void finish() {
        // Temp files are removed only when the session flag asks for it; every other finish leaves
        // them in place.
        if (SessionState.getInstance().clearOnFinish) {
            StorageUtils.clearTempFiles();
        }
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // The visible page gets the first chance at Back: a Validator fragment whose canHandle
        // returns true consumes it, and no dialog is shown.
        t_2 fragment = getFragment(currentTabIndex);
        if (fragment instanceof Validator && ((Validator) fragment).canHandle()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.exit_title);
        builder.setMessage(R.string.exit_message);
        // An exit confirmation: the positive button and the dialog's cancel path (dismissing
        // without a button) each get their own listener, and the negative button only closes the
        // dialog.
        builder.setPositiveButton(android.R.string.ok, new WorkingDirDialogClickListener(this, 3));
        CancelHandler cancelListener = new CancelHandler(this, 0);
        builder.params.onCancelListener = cancelListener;
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Passes child-view clicks on to the visible page's fragment when it implements
     * OnChildClickListener; otherwise the click is ignored.
     */
    public void onClickChild(View view) {
        t_2 fragment = getFragment(currentTabIndex);
        if (fragment instanceof OnChildClickListener) {
            ((OnChildClickListener) fragment).onClickChild(view);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Runs the first static verifier method that takes an Activity; finishes when none passes
        boolean verified;
        // A successful invoke leaves the labeled block with break, which skips finish(). When no
        // matching method exists, or when anything throws, control falls through to finish() and
        // verified becomes false. finish() does not return, so the rest of onCreate still runs.
        verify:
        {
            try {
                Method found = null;
                // getMethods returns public methods, including inherited ones, in no guaranteed
                // order, so "first" means first in the returned array.
                for (Method method : RootChecker.class.getMethods()) {
                    if (method.getParameterTypes().length > 0 && method.getParameterTypes()[0] == Activity.class) {
                        found = method;
                        break;
                    }
                }
                if (found != null) {
                    // The null receiver requires the method to be static. A null result would fail
                    // on unboxing and is caught below.
                    verified = (Boolean) found.invoke(null, this);
                    break verify;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            verified = false;
        }
        MainActivity activity = this.activity;
        CoverPageClient.attach(activity, new MainActivityCallback(this));
        // When this check fails, super.finish() bypasses this class's finish override, so no temp
        // files are cleared. overridePendingTransition(0, 0) suppresses the closing animation.
        if (!TraceFlags.getInstance().check(this)) {
            super.finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Replaces the main thread's policy with one that only permits network access, so network
        // calls on this thread are not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        // From API 30 on, a legacy working folder with no new one hands startup to the copy
        // activity and stops here. Otherwise the folder notice is shown once, guarded by a stored
        // flag.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!StorageUtils.getWorkingDir().exists() && StorageUtils.getLegacyWorkingDir().exists()) {
                AppUtils.relaunchActivity(this, UpdateAndroid11$CopyDirActivity.class);
                super.finish();
                overridePendingTransition(0, 0);
                return;
            }
            if (!AppUtils.getPreferences().getBoolean("initWorkingDirectory", false)) {
                MessageDialog.createMessageDialog(this, getString(R.string.android11_folder_title), getString(R.string.android11_folder_message), null);
                AppUtils.putBooleanPref("initWorkingDirectory", true);
            }
        }
        // Creates the working tree on every launch. The .nomedia marker keeps media scanners out
        // of the working folder; a failure to create it is ignored.
        File workingDir = StorageUtils.getWorkingDir();
        AppUtils.ensureDirectory(workingDir);
        AppUtils.ensureDirectory(new File(StorageUtils.getWorkingDir(), "inbox"));
        AppUtils.ensureDirectory(new File(StorageUtils.getWorkingDir(), "sent"));
        AppUtils.ensureDirectory(StorageUtils.getTempDir());
        AppUtils.ensureDirectory(StorageUtils.getCacheDir());
        File noMedia = new File(workingDir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {}
        }
        FaxDatabaseHolder.database.close();
        // Temp files are cleared only on a fresh launch: not when the intent was forwarded, and
        // not when restoring saved state.
        if (!getIntent().getBooleanExtra("forward", false) && bundle == null) {
            StorageUtils.clearTempFiles();
        }
        // The device id is initialised before the background init task starts.
        DeviceId.init(activity);
        new Thread(new AppInitTask(activity, 0)).start();
        d4_2 measurement = d4_2.w(activity);
        // A non-empty map is swapped for a new empty one while holding the object's lock.
        if (!((HashMap) measurement.u).isEmpty()) {
            synchronized (measurement) {
                measurement.u = new HashMap<>();
            }
        }
        AdManager adManager = AdManager.getInstance();
        // The cached ad list is trusted only if its text hash matches the stored hash. On a
        // mismatch, or when the file is missing, contents becomes null, the ad version is reset to
        // -1 and an update is requested. The null value is still passed to parse.
        String contents = AppUtils.readFileText(AdManager.getAdDir() + "contents.list");
        if (contents != null && contents.hashCode() != AppUtils.getIntPref("adContentsListHash", -1)) {
            contents = null;
        }
        if (contents == null) {
            AppUtils.putIntPref("adVersion", -1);
            AdManager.requestUpdate();
        }
        ContentsList contentList = adManager.cache;
        contentList.parse(contents);
        // The first launch picks a random start index in [0, size). For example, a random value of
        // 0.6 with 4 entries gives index 2, and an empty list gives 0. Later launches advance to
        // the next ad instead.
        if (AdManager.currentIndex < 0) {
            AdManager.currentIndex = (int) (Math.random() * contentList.size());
        } else {
            AdManager.nextAd();
        }
        // The presence of a testmode file in the ad folder forces an update request on every
        // launch.
        if (AppUtils.fileExists(AdManager.getAdDir() + "testmode")) {
            AdManager.requestUpdate();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.titleBarLayout);
        // Installs the toolbar as the action bar
        setSupportActionBar(toolbar);
        // These ids must be set before the indexOfTab calls below, or every lookup would return
        // -1.
        sendTabId = R.id.tabItem5;
        viewTabId = R.id.tabItem6;
        receivedTabId = R.id.tabItem3;
        sentTabId = R.id.tabItem2;
        noticeTabId = R.id.tabItem4;
        contactsTabId = R.id.tabItem1;
        this.tabGroup = (MyTabGroup) findViewById(R.id.tabLayout);
        this.tabGroup.setOnCheckedChangeListener(this);
        this.pagerAdapter = new MainPagerAdapter(this, r());
        this.viewPager = (ViewPager) findViewById(R.id.conPager);
        this.viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so getFragment can reach
        // tabs that are not visible when refreshLists reloads them.
        this.viewPager.setOffscreenPageLimit(5);
        this.viewPager.addOnPageChangeListener(new MainTabCallback(this));
        int sendIndex = indexOfTab(sendTabId);
        // Jumps to the send tab without animation and checks the matching tab button.
        this.viewPager.setCurrentItem(sendIndex, false);
        // The pager reports no change for the page it already shows, so the start page is set here.
        this.currentTabIndex = sendIndex;
        this.tabGroup.checkTab(sendIndex);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar_color));
        // The splash opens only on a fresh MAIN launch with a saved number, when no cover-page
        // dialog is showing, when the verifier passed, and when the showSplash extra is absent or
        // true. The extras are copied so the splash gets the same launch data.
        if (bundle == null && SetupDialogFragment.hasSavedNumber()) {
            CoverPageClient current = CoverPageClient.instance;
            if ((current == null || current.dialog == null || !current.dialog.isShowing()) && verified) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (action != null && action.equals("android.intent.action.MAIN")
                        && intent.getBooleanExtra("showSplash", true)) {
                    Bundle extras = getIntent().getExtras();
                    Intent splashIntent = new Intent(this, Splash.class);
                    if (extras != null) {
                        splashIntent.putExtras(extras);
                    }
                    startActivity(splashIntent);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses every per-context progress and loading overlay handle and empties both
        // registries before the activity is torn down.
        AbstractMap progressOverlays = ProgressOverlay.instances;
        for (Context context : (Set<Context>) progressOverlays.keySet()) {
            Dismissible handle = (Dismissible) progressOverlays.remove(context);
            if (handle != null) {
                handle.dismiss();
            }
        }
        progressOverlays.clear();
        AbstractMap loadingOverlays = ReferenceCountedDialog.instances;
        for (Context context : (Set<Context>) loadingOverlays.keySet()) {
            Dismissible handle = (Dismissible) loadingOverlays.remove(context);
            if (handle != null) {
                handle.dismiss();
            }
        }
        loadingOverlays.clear();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getAction();
        super.onNewIntent(intent);
        // Stores the new intent so the next onResume sees an object different from
        // lastHandledIntent and routes it.
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Context context = activity;
        FaxReceiver receiver = this.receiver;
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is swallowed here.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {}
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Whole days since the epoch in UTC. For example, 1,700,000,000,000 ms gives 19675, so the
        // job runs at most once per UTC day.
        long today = System.currentTimeMillis() / 1000L / 60L / 60L / 24L;
        boolean runDailyJob;
        if (today > AppUtils.getLongPref("dailyJobCheckDate")) {
            AppUtils.putLongPref("dailyJobCheckDate", today);
            runDailyJob = true;
        } else {
            runDailyJob = false;
        }
        PackageInfo info = AppUtils.getAppPackageInfo();
        int versionCode;
        if (info != null) {
            versionCode = info.versionCode;
        } else {
            versionCode = 0;
        }
        // A higher installed version code also triggers the job once, and the new code is stored
        // so the next resume skips it.
        if (versionCode > AppUtils.getPreferences().getInt("appVersionCode", 0)) {
            AppUtils.putIntPref("appVersionCode", versionCode);
            runDailyJob = true;
        }
        if (runDailyJob) {
            // The background thread starts only when a number is saved; the ad update request is
            // made either way.
            if (SetupDialogFragment.hasSavedNumber()) {
                new Thread(new m_2(1)).start();
            }
            AdManager.requestUpdate();
        }
        TraceFlags.getInstance().check(this);
        // Starts a new notice task on every resume.
        new NoticeTask().execute(new Void[0]);
        // Fetches and activates the remote configuration, then reports to the callback
        MainActivityCallback callback = new MainActivityCallback(this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 3600-second minimum interval, fetches within an hour are served from cached
        // values.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        // The completion listener is tied to the activity's stop callback.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, callback);
        Context context = activity;
        FaxReceiver receiver = this.receiver;
        if (receiver != null) {
            // Accepts the same three actions that onResume can route from a launch intent; onPause
            // removes the registration again.
            IntentFilter filter = new IntentFilter();
            filter.addAction("FCM.action.FAX_RECEIVED");
            filter.addAction("FCM.action.FAX_NOTICE");
            filter.addAction("FCM.action.FAX_MESSAGE_POPUP");
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 33) {
                ReceiverCompat.registerReceiverCompat(context, receiver, filter, null, null, 2);
            } else if (sdk >= 26) {
                ReceiverCompat.registerReceiverCompat(context, receiver, filter, null, null, 2);
            } else {
                context.registerReceiver(receiver, filter, null, null);
            }
        }
        Intent intent = getIntent();
        if (lastHandledIntent != intent) {
            lastHandledIntent = intent;
            Objects.toString(intent);
            String action = intent.getAction();
            if (action != null) {
                int index;
                // Share, view and sendfax go to the send tab. A received fax goes to its tab.
                // Notices and restartBackupRestore go to the notice tab. A popup shows a dialog
                // and keeps the current page, and any other action changes nothing.
                if (!action.equals("android.intent.action.SEND")
                        && !action.equals("android.intent.action.SEND_MULTIPLE")
                        && !action.equals("android.intent.action.VIEW") && !action.equals("sendfax")) {
                    if (action.equals("FCM.action.FAX_RECEIVED")) {
                        index = indexOfTab(receivedTabId);
                    } else if (action.equals("FCM.action.FAX_NOTICE")) {
                        index = indexOfTab(noticeTabId);
                    } else if (action.equals("FCM.action.FAX_MESSAGE_POPUP")) {
                        MainActivity activity = this.activity;
                        String title = intent.getStringExtra("title");
                        String message = intent.getStringExtra("message");
                        AlertBuilder builder = new AlertBuilder(activity, R.style.AppTheme_MessageDialog);
                        AlertParams params = builder.params;
                        params.title = title;
                        params.message = message;
                        builder.setPositiveButton(android.R.string.ok, null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // The layout and the message view are adjusted only after show(), because
                        // the dialog's window content exists only from then on.
                        dialog.getWindow().setLayout(-1, -2);
                        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                        messageView.setTextSize(16.0F);
                        messageView.setGravity(8388611);
                        int paddingTop = messageView.getPaddingTop();
                        int paddingBottom = messageView.getPaddingBottom();
                        // Keeps three quarters of the start padding on both sides, e.g. 40 px
                        // becomes 30 px left and right, and leaves the vertical padding unchanged.
                        int horizontalPadding = messageView.getPaddingStart() * 3 / 4;
                        messageView.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom);
                        Linkify.addLinks(messageView, 1);
                        index = -1;
                    } else if (action.equals("intent.action.restartBackupRestore")) {
                        index = indexOfTab(noticeTabId);
                    } else {
                        index = -1;
                    }
                } else {
                    index = indexOfTab(sendTabId);
                }
                if (index != -1) {
                    viewPager.setCurrentItem(index, false);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        getIntent().getAction();
        getTaskId();
        super.onStart();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    static {
        DEFAULT_TAB_INDEX = 0;
    }
}
