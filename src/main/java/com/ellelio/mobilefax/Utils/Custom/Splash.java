/*
 * An activity that shows a splash screen, optionally covered by a popup web page, and then
 * finishes. onCreate schedules splashTimeoutTask after the showSplashTime extra (500 ms by
 * default) and reads whether intro popups are allowed. onAttachedToWindow prefers a notice page
 * from the ad manager's pending cache folder and falls back to the intro.html asset. A notice
 * cancels the timeout and finishes the activity when its popup is dismissed, while an intro
 * restarts the timeout at 5 seconds. finish dismisses any popup and fades the screen out.
 */
package com.ellelio.mobilefax.Utils.Custom;

import app.actions.ActionRunnable;

import app.ads.AdDialog;
import app.ads.AdJsBridge;
import app.ads.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.assets.AssetPaths;

import app.compat.ActivityRef;

import app.content.ContentsList;

import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.R;
import com.google.android.gms.internal.ads.lm;

import app.fax2.SendOptions;

import app.storage.StorageUtils;

import strings.StringUtils;

import app.request.DispatchTask;

import app.util3.AppUtils;

public class Splash extends ActivityRef {

    public final Handler handler = new Handler();
    public final DispatchTask splashTimeoutTask = new DispatchTask(this, 20);
    public AdDialog adDialog = null;
    public boolean showSplash = false;
    public boolean showIntroAd = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // A value of 0 or less leaves showSplash false and schedules no timeout.
        final long showSplashTime = intent.getLongExtra("showSplashTime", 500L);
        if (showSplashTime > 0) {
            showSplash = true;
            handler.postDelayed(splashTimeoutTask, showSplashTime);
        }

        showIntroAd = intent.getBooleanExtra("showIntroAd", true);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (showIntroAd && !SendOptions.getInstance().notShowAd) {
            final View targetLayout = getWindow().getDecorView().findViewById(
                    android.R.id.content);

            // notice page from the cached ad folder
            final StringBuilder builder = new StringBuilder();
            final AdManager adManager = AdManager.getInstance();
            String noticeDir = null;
            // While the ad manager is busy no cache folder is looked up, and noticeDir stays null.
            if (!adManager.busy.get()) {
                final ContentsList cache = adManager.cache;
                final String folderName;
                // The pending folder name is read while holding the cache's monitor.
                synchronized (cache) {
                    folderName = cache.pending;
                }
                if (folderName != null) {
                    noticeDir = AdManager.getAdDir() + folderName;
                    // A folder name whose directory no longer exists is dropped.
                    if (!AppUtils.fileExists(noticeDir)) {
                        noticeDir = null;
                    }
                }
            }
            String noticePath = lm.m(builder, noticeDir, "/notice.html");
            // Whatever path lm.m builds is kept only if that file exists.
            if (!AppUtils.fileExists(noticePath)) {
                noticePath = null;
            }
            final String noticeUrl = noticePath == null ? null : "file://".concat(noticePath);
            AdDialog popup;
            // The notice is skipped as well once the NoticeIntro_doNotShow preference is set.
            if (noticeUrl == null || StringUtils.getBoolean(AdDialog.getPreferences(),
                    "NoticeIntro_doNotShow")) {
                popup = null;
            } else {
                popup = new AdDialog(targetLayout.getContext());
                final AdWebView webView = popup.webView;
                // The page reaches its popup through the JavaScript object named "Notice".
                webView.addJavascriptInterface(new AdJsBridge(popup, webView), "Notice");
                popup.webView.setKind("notice");
                popup.show(targetLayout, noticeUrl);
            }
            adDialog = popup;
            if (adDialog != null) {
                // With a notice showing, the timeout is removed, so the activity closes only when
                // the popup is dismissed.
                handler.removeCallbacks(splashTimeoutTask);
                adDialog.setOnDismissListener(this::finish);
            }

            // The intro is tried only when no notice popup was created.
            if (adDialog == null) {
                // intro page from the assets
                final String introPath = AssetPaths.findAssetPath("intro.html");
                final String introUrl = introPath == null ? null : "file://".concat(introPath);
                popup = null;
                if (introUrl != null) {
                    popup = new AdDialog(targetLayout.getContext());
                    popup.webView.setKind("intro");
                    popup.show(targetLayout, introUrl);
                    StorageUtils.logEvent("Ad", "intro", AdManager.getCurrentAdName(), null);
                }
                adDialog = popup;
                if (adDialog != null) {
                    handler.removeCallbacks(splashTimeoutTask);
                    // Restarts the timeout so the intro stays 5000 ms from this point instead of
                    // the original splash time.
                    handler.postDelayed(splashTimeoutTask, 5 * 1000);
                    adDialog.webView.setOnClickAdListener(new ActionRunnable(this, 20));
                }
            }
            if (adDialog != null) {
                adDialog.setAnimationStyle(R.style.Animation_Splash);
            }
        }
    }

    @Override
    public final void finish() {
        showSplash = false;
        if (adDialog != null) {
            // A popup still showing is dismissed before the activity closes.
            adDialog.dismiss();
        }
        super.finish();
        // Replaces the default exit animation with a fade-out; 0 gives the next screen no enter
        // animation.
        overridePendingTransition(0, R.anim.splash_fade_out);
    }
}
