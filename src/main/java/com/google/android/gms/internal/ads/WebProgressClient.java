package com.google.android.gms.internal.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.main.WebFragment;
import app.request.DispatchTask;

/**
 * Chrome client of WebFragment: moves its progress bar, and hides it soon after the page is done.
 */
public final class WebProgressClient extends WebChromeClient {
    public final Object b;

    public WebProgressClient(Object owner) {
        b = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebFragment fragment = (WebFragment) b;
        fragment.progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            view.postDelayed(new DispatchTask(this, 10), 300L);
        }
    }
}
