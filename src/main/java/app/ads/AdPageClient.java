/*
 * Web client for an AdDialog page. After the base page-finished handling, it removes the tap
 * highlight through a script and posts a SwitchRunnable, built with this client and 26, onto the
 * anchor view's queue.
 */
package app.ads;

import android.view.View;
import android.webkit.WebView;

import app.pager.SwitchRunnable;

public final class AdPageClient
extends AdUrlClient {
    public final AdDialog dialog;
    public final long delayMillis = 0L;
    public final View anchor;

    public AdPageClient(AdDialog adDialog, View view) {
        this.dialog = adDialog;
        this.anchor = view;
    }

    @Override
    public final void onPageFinished(WebView webView, String string2) {
        super.onPageFinished(webView, string2);
        webView.loadUrl("javascript:(function(){document.body.style.webkitTapHighlightColor='transparent';})()");
        SwitchRunnable runnable = new SwitchRunnable(this, 26);
        this.anchor.post(runnable);
    }
}
