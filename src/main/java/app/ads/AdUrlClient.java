/*
 * Web view client that sends every link the page tries to open to an outside viewer as a VIEW
 * intent, and returns true so the web view stays on its page. For an AdWebView it also closes the
 * splash screen set as click listener and logs an AdClick event with the view's kind and the
 * current ad name.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.actions.ActionRunnable;
import app.storage.StorageUtils;
import app.ui.PageFinishedClient;
import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.Utils.Custom.Splash;

public class AdUrlClient
extends PageFinishedClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        if (webView instanceof AdWebView) {
            AdWebView adWebView = (AdWebView)webView;
            AdClickListener clickListener = adWebView.clickListener;
            if (clickListener != null) {
                // the splash screen closes once its ad is clicked
                ((Splash)((ActionRunnable)clickListener).target).finish();
            }
            StorageUtils.logEvent("AdClick", adWebView.kind, AdManager.getCurrentAdName(), null);
        }
        return true;
    }
}
