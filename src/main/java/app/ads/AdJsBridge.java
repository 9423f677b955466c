/*
 * Exposes a JavaScript-callable entry on a web view that posts the clicked value to a runnable
 * holding this bridge.
 */
package app.ads;

import android.webkit.JavascriptInterface;

import app.ui.Dismissible;
import app.ui.WebViewBridge;

import com.ellelio.mobilefax.Utils.Custom.MyWebView;

public final class AdJsBridge extends WebViewBridge {

    public final Dismissible owner;

    public AdJsBridge(Dismissible parent, MyWebView webView) {
        super(webView);
        owner = parent;
    }

    @JavascriptInterface
    public void onClickUser(int t) {
        // The call is posted to the web view rather than handled here, so IntArgRunnable runs on
        // the thread that owns the view.
        webView.post(new app.tasks.IntArgRunnable(t, 1, this));
    }

}
