/*
 * Home fragment that hosts an ad web view and shows the fax number, the app version, and markers
 * for an available update or a newer notice. Q builds the view, loads the ad page and places the
 * ad view through attachAdView, which reload and bindAdView reuse. Z refreshes the info through
 * refreshInfo, which calls updateBadges. Both of those decide through hasUpdate, which compares
 * the remote published version with the local one, and hasNewNotice, which compares two stored
 * notice versions. X shows or hides the ad area from SendOptions.
 */
package app.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.emoji2.text.m_2;

import app.ads.AdFragment2;
import app.assets.AssetPaths;
import app.fax2.SendOptions;
import app.util3.AppUtils;
import app.util3.UiUtils;
import app.ui.PhoneNumberWatcher;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Ad.AdWebView;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.ads.lm;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * @brief Fragment with an ad web view, version and notice info.
 */
public class AdFragment extends AdFragment2
{
    /**
     * Remembered across attachAdView calls so its parent can be checked; it stays null until bk.z
     * is 2 and the container is found.
     */
    public View placeholder = null;

    /**
     * @return True if a newer notice version is stored.
     */
    public static boolean hasNewNotice()
    {
        // Both prefs are read as longs; for example, stored 3 and new 4 gives true, while equal
        // values give false.
        long version1 = AppUtils.getLongPref("noticeVersion");
        long version2 = AppUtils.getLongPref("noticeVersionNew");
        if (version2 > version1)
            return true;
        return false;
    }

    /**
     * @return True if a version update is available.
     */
    public static boolean hasUpdate()
    {
        // An empty remote string ends the check as false before any parsing.
        String remoteVersion = FirebaseRemoteConfig.getInstance().getString("PublishedVersion_Android");
        String version = null;
        int version1, version2;

        // If unable to retrieve info from remote server, then hasUpdate is false
        if (TextUtils.isEmpty(remoteVersion))
            return false;
        // Compare the last dot-separated parts of both versions
        version = UiUtils.getAppVersion();
        // With no dot, lastIndexOf gives -1, so the whole string is kept. For example, remote
        // 2.1.15 and local 2.1.9 compare 15 > 9 and give true; the earlier parts never take part.
        remoteVersion = remoteVersion.substring(remoteVersion.lastIndexOf('.') + 1);
        version = version.substring(version.lastIndexOf('.') + 1);

        version1 = Integer.parseInt(remoteVersion);
        version2 = Integer.parseInt(version);

        return version1 > version2 ? true : false;
    }

    /** Inflate layout, load the ad page and attach the ad view.
      */
    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No view is built when A() exists and is finishing.
        if (A() != null && A().isFinishing())
            return null;

        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.fragment_home, container, false);

        // Starts a new thread running m_2(2) each time the view is built.
        new Thread(new m_2(2)).start();

        AdWebView webView = (AdWebView)root.findViewById(R.id.mainAdWebView);
        this.webView = webView;
        if (null != webView) {
            // Prefer a local copy of the ad page, else the bundled asset
            String path = AssetPaths.findAssetPath("main.html");
            String pageUrl = "file://".concat(path == null ? "/android_asset/Ad/main.html" : path);
            // Loads only when the URL differs from the one the view already shows, so rebuilding
            // does not reload the same page.
            if (pageUrl != null && !pageUrl.equals(webView.getUrl()))
                webView.loadUrl(pageUrl);
        }

        // Uses super.bindAdView and then attachAdView, the same pair this class's bindAdView
        // override runs.
        super.bindAdView(root);
        attachAdView(root);

        root.findViewById(R.id.customerLogo).setVisibility(View.GONE);

        return root;
    }

    @Override
    public final void X()
    {
        super.X();
        View currentView = Y;
        if (currentView != null) {
            // adArea is visible unless SendOptions reports notShowAd; nothing changes while Y is
            // null.
            if (!SendOptions.getInstance().notShowAd) {
                currentView.findViewById(R.id.adArea).setVisibility(View.VISIBLE);
            } else {
                currentView.findViewById(R.id.adArea).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void Z()
    {
        super.Z();
        // The refresh runs after the superclass Z handling.
        refreshInfo();
    }

    @Override
    public final void bindAdView(View layout)
    {
        super.bindAdView(layout);
        attachAdView(layout);
    }

    @Override
    public final void reload()
    {
        // Reattaches with Y, using the same placement logic Q applies on the first build.
        attachAdView(Y);
    }

    /** Shows or hides the update and notice markers. */
    public final void updateBadges()
    {
        // Each check runs once per call. The badge in A() is shown when either check is true,
        // while badgeUpdate and badgeNotice inside Y each follow their own check. For example,
        // update false and notice true shows badge and badgeNotice and hides badgeUpdate.
        boolean update = hasUpdate();
        boolean notice = hasNewNotice();
        if (A() != null) {
            View marker = A().findViewById(R.id.badge);
            if (!update && !notice) {
                if (marker != null)
                    marker.setVisibility(View.GONE);
            } else if (marker != null)
                marker.setVisibility(View.VISIBLE);
        }
        View currentView = Y;
        if (currentView != null) {
            View updateMarker = currentView.findViewById(R.id.badgeUpdate);
            if (update) {
                if (updateMarker != null)
                    updateMarker.setVisibility(View.VISIBLE);
            } else if (updateMarker != null)
                updateMarker.setVisibility(View.GONE);
            View noticeMarker = Y.findViewById(R.id.badgeNotice);
            if (notice) {
                if (noticeMarker != null)
                    noticeMarker.setVisibility(View.VISIBLE);
            } else if (noticeMarker != null)
                noticeMarker.setVisibility(View.GONE);
        }
    }

    /** Shows the number, the markers and the app version. */
    public final void refreshInfo()
    {
        View currentView = Y;
        if (currentView != null) {
            TextView numberView = (TextView)currentView.findViewById(R.id.faxNumber);
            // The text comes from the 050xNo preference, formatted by PhoneNumberWatcher.
            numberView.setText(PhoneNumberWatcher.formatPhoneNumber(AppUtils.getStringPref("050xNo")));
        }
        // Runs between the number and the version, so hasUpdate is queried here and again below.
        updateBadges();
        if (Y != null) {
            String version = UiUtils.getAppVersion();
            // Drops the last dot part of the version, so 2.1.15 becomes 2.1; that part is passed
            // with the V prefix to lm.t.
            String label = lm.t("V ", version.substring(0, version.lastIndexOf('.')));
            ((TextView)Y.findViewById(R.id.versionText)).setText(label);
            if (hasUpdate()) {
                // Each of the four update views gets its own k_2 built from this fragment with 2.
                Y.findViewById(R.id.badgeUpdate).setOnClickListener(new com.google.android.material.datepicker.k_2(this, 2));
                Y.findViewById(R.id.homeVersionLayout).setOnClickListener(new com.google.android.material.datepicker.k_2(this, 2));
                Y.findViewById(R.id.versionText).setOnClickListener(new com.google.android.material.datepicker.k_2(this, 2));
                Y.findViewById(R.id.menuUpdate).setOnClickListener(new com.google.android.material.datepicker.k_2(this, 2));
                TextView updateView = (TextView)Y.findViewById(R.id.menuUpdate);
                // ORs in the underline flag, keeping the paint flags already set.
                updateView.setPaintFlags(updateView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                updateView.setVisibility(View.VISIBLE);
            } else {
                // Without an update, only menuUpdate is hidden; listeners set by an earlier call
                // stay on the other views.
                Y.findViewById(R.id.menuUpdate).setVisibility(View.GONE);
            }
        }
    }

    /** Places the ad view according to the ad placement mode. */
    public final void attachAdView(View root)
    {
        // The mode comes from bk.z: 0 disables touch, 1 enables it, and 2 also moves the view. Any
        // other value leaves the ad view unchanged.
        if (bk.z == 0)
            adView.setTouchEnabled(false);
        else if (bk.z == 1)
            adView.setTouchEnabled(true);
        else if (bk.z == 2) {
            adView.setTouchEnabled(true);
            ((ViewGroup)adView.getParent()).removeView(adView);
            ViewGroup layout5 = (ViewGroup)root.findViewById(R.id.container);
            if (layout5 != null) {
                // The placeholder is created and added once per layout. Repeated calls do not stack
                // copies.
                if (placeholder == null || placeholder.getParent() != layout5) {
                    placeholder = new View(C());
                    placeholder.setBackgroundResource(R.color.ad_placeholder);
                    layout5.addView(placeholder, 0);
                }
                // Added at index 0 after the placeholder, so in child order the ad comes first and
                // the placeholder directly after it.
                layout5.addView(adView, 0);
            }
        }
    }
}
