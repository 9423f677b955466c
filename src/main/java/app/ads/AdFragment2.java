/*
 * Shows a local HTML page and a MyGoogleAdView in the same inflated layout, and ties the ad view's
 * life to the fragment. Q loads the page into the web view, then bindAdView finds the ad view and
 * attaches an AdLayoutListener that does the one-time setup. The lifecycle overrides pass pause,
 * resume and destroy to the inner adView of the bound view, each guarded against a missing view.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.ellelio.mobilefax.R;

public class AdFragment2 extends AdFragment {

    /**
     * Stays null when the layout has no ad_view, which is why every lifecycle override checks it
     * before use.
     */
    public MyGoogleAdView adView = null;

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ads_frag, container, false);
        webView = (AdWebView) v.findViewById(R.id.webview);
        if (webView != null) {
            String url = app.assets.AssetPaths.findAssetPath("main.html");
            if (url == null) {
                url = "/android_asset/Ad/main.html";
            }
            url = "file://" + url;
            // After prefixing, url can no longer be null; the comparison skips loadUrl when the
            // web view already reports that URL.
            if (url != null && !url.equals(webView.getUrl())) {
                webView.loadUrl(url);
            }
        }
        bindAdView(v);
        return v;
    }

    @Override
    public final void onPause() {
        // The inner view is paused before super.onPause, and on resume it is resumed only after
        // super.onResume.
        if (adView != null && adView.adView != null) {
            adView.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null && adView.adView != null) {
            adView.adView.resume();
        }
    }

    @Override
    public final void onDestroyView() {
        // The inner view is destroyed before the fragment's view hierarchy is torn down by super.
        if (adView != null && adView.adView != null) {
            adView.adView.destroy();
        }
        super.onDestroyView();
    }

    public void bindAdView(View v) {
        adView = (MyGoogleAdView) v.findViewById(R.id.ad_view);
        if (adView == null) { return; }
        // Uses the runtime class's simple name, so a subclass tags the view with its own name
        // instead of "AdFragment2".
        adView.adUnitIdAttr = this.getClass().getSimpleName();
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(adView, true, v));
    }

    public void reload() {

    }

}
