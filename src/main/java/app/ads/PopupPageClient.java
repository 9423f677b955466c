/*
 * Web client for the popup page. After the base page-finished handling, it posts a SwitchRunnable
 * built with this client and 28 to the dialog's handler2, to run 200 ms later.
 */
package app.ads;

import android.webkit.WebView;

import app.pager.SwitchRunnable;

public final class PopupPageClient
extends AdUrlClient {
    public final PopupAdDialog popup;

    public PopupPageClient(PopupAdDialog popupAdDialog) {
        this.popup = popupAdDialog;
    }

    @Override
    public final void onPageFinished(WebView webView, String string2) {
        super.onPageFinished(webView, string2);
        PopupAdDialog popupAdDialog = this.popup;
        SwitchRunnable runnable = new SwitchRunnable(this, 28);
        popupAdDialog.handler2.postDelayed(runnable, 200L);
    }
}
