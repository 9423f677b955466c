package app.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.main.WebFragment;
import app.ui.PageFinishedClient;

import com.ellelio.mobilefax.Utils.Custom.MyWebView;

/**
 * Web client of a page; kind 2 serves WebFragment: a loaded page is shown, a page that fails to
 * load gives way to the error page.
 */
public final class PageClient extends PageFinishedClient {
    public final Object owner;
    public final int kind;

    public PageClient(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(WebView.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && view instanceof MyWebView) {
            ((MyWebView) view).loadErrorPage();
        }
    }
}
