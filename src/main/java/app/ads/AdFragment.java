/*
 * Fragment page that shows a main.html ad in a web view and drives an optional icon flipper. Q
 * inflates the layout and loads the page only when its URL differs. Z schedules refreshTask on the
 * web view after 10 seconds and turns flip animations on, while a0 cancels that task and turns
 * them off, so the two are meant to run in pairs. setFlipper attaches the flipper and gives a
 * TimedAdFlipper a 7-second icon time.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.t_2;
import androidx.viewpager.widget.ViewPager;

import app.assets.AssetPaths;
import app.pager.SwitchRunnable;
import app.ui.OnPagerChangeListener;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.Utils.Custom.TitleBar;

public class AdFragment
extends t_2 implements OnPagerChangeListener {
    public AdFlipper flipper;
    public AdWebView webView;
    public final SwitchRunnable refreshTask;

    public AdFragment() {
        this.flipper = null;
        this.webView = null;
        // Created once per fragment, so the instance posted in Z is the same one a0 removes;
        // removeCallbacks matches by identity.
        this.refreshTask = new SwitchRunnable(this, 25);
    }

    @Override
    public View Q(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ad, viewGroup, false);
        this.webView = (AdWebView)view.findViewById(R.id.mainAdWebView);
        AdWebView adWebView = this.webView;
        if (adWebView != null) {
            String path = AssetPaths.findAssetPath("main.html");
            if (path == null) {
                // Fallback when no asset path is found: the copy under the app's assets.
                path = "/android_asset/Ad/main.html";
            }
            if (!(path = "file://" + path).equals(adWebView.getUrl())) {
                adWebView.loadUrl(path);
            }
        }
        return view;
    }

    @Override
    public void Z() {
        this.W = true;
        AdWebView adWebView = this.webView;
        if (adWebView != null) {
            adWebView.postDelayed(this.refreshTask, 10000L);
        }
        AdFlipper adFlipper = this.flipper;
        if (adFlipper != null) {
            adFlipper.animateFlip(true);
        }
    }

    @Override
    public void onPagerChanged(ViewPager viewPager, boolean bl) {
        // Only the true case shows the title bar; false does nothing.
        if (bl) {
            TitleBar.showTitleBar(viewPager);
        }
    }

    @Override
    public void a0() {
        AdWebView adWebView = this.webView;
        if (adWebView != null) {
            adWebView.removeCallbacks(this.refreshTask);
        }
        AdFlipper adFlipper = this.flipper;
        if (adFlipper != null) {
            adFlipper.animateFlip(false);
        }
        this.W = true;
    }

    public void setFlipper(AdFlipper adFlipper) {
        this.flipper = adFlipper;
        if (adFlipper instanceof TimedAdFlipper) {
            ((TimedAdFlipper)adFlipper).setShowAdIconTime(7000L);
        }
    }
}
