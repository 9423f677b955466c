/*
 * A WebView that checks a URL can be reached before loading it and shows a bundled error page when
 * it can't. initSettings turns on JavaScript and file access and registers a bridge under the name
 * "MyWebView", which updateContentSize's script calls to report the document size into
 * contentWidth and contentHeight. loadUrl lets javascript: URLs through unchecked, probes http,
 * https and ftp hosts, and accepts file URLs under /android_asset/ or naming an existing file. Any
 * other outcome calls loadErrorPage, which fills a title and message into an asset template and,
 * when a listener is set, hides its progress bar.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.main.WebFragment;

import app.ui.OnErrorPageListener;
import app.ui.PageFinishedClient;
import app.ui.WebViewBridge;
import app.ui.WebViewResizer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import app.net.HttpClient;
import com.ellelio.mobilefax.R;

public class MyWebView extends WebView {

    /**
     * Changed only through setContentWidth; stays 0 until the page reports its size.
     */
    public int contentWidth = 0;

    public int contentHeight = 0;

    public OnErrorPageListener errorPageListener = null;

    public MyWebView(final Context context) {
        super(context);
        new WebViewResizer(this, 1);
        initSettings();
    }

    public MyWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        new WebViewResizer(this, 1);
        initSettings();
    }

    /**
     * Created for every instance right after the superclass constructor returns, before either
     * constructor body runs.
     */
    public final WebViewResizer progressListener = new WebViewResizer(this, 0);

    public final void initSettings() {
        // The layout editor preview gets no client, bridge or settings.
        if (isInEditMode()) {
            return;
        }

        setWebViewClient(new PageFinishedClient());

        final WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);

        final WebViewBridge bridge = new WebViewBridge(this);
        addJavascriptInterface(bridge, "MyWebView");

        settings.setAllowFileAccess(true);
    }

    public void loadErrorPage() {
        final InputStream is;
        try {
            is = getContext().getAssets().open("error_page.html");
            final byte[] buffer = new byte[is.available()];
            //noinspection ResultOfMethodCallIgnored
            is.read(buffer);
            is.close();
            // The template bytes are decoded with the platform's default charset.
            final String html = new String(buffer);
            final String title = getContext().getString(R.string.error_page_title);
            final String message =
                    getContext().getString(R.string.error_page_message).replaceAll("\n", "</p><p>");
            loadData(
                    html
                            .replaceAll("%title%", title)
                            .replaceAll(
                                    "%message%",
                                    message
                            ),
                    "text/html; charset=UTF-8",
                    null
            );
            // The listener must be a WebFragment, because it is cast to one to hide that
            // fragment's progress bar.
            if (errorPageListener != null) {
                ((WebFragment) errorPageListener).progressBar.setVisibility(GONE);
            }
        } catch (final IOException ignore) {
        }
    }

    public void updateContentSize() {
        // Goes through the overridden loadUrl, whose javascript: branch loads it with no
        // reachability check; when document.width is undefined the script falls back to the body's
        // bounding rectangle.
        loadUrl(("javascript: " + "(function() {"
                         + "if(!(document.width === undefined)) {"
                         + "MyWebView.setContentWidth(document.width);"
                         + "MyWebView.setContentHeight(document.height);"
                         + "}"
                         + "else {"
                         + "MyWebView.setContentWidth(document.body.getBoundingClientRect().width);"
                         + "MyWebView.setContentHeight(document.body.getBoundingClientRect().height);"
                         + "}"
                         + "}) ();"
        ));
    }

    @Override
    public int getContentHeight() {
        // Returns the size last reported by the script rather than the engine's own measurement,
        // so it is 0 until a report arrives.
        return contentHeight;
    }

    public void setContentHeight(final int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public void setContentWidth(final int contentWidth) {
        this.contentWidth = contentWidth;
    }

    @Override
    public final void loadUrl(final String url) {
        // set to load error page by default
        boolean isNetworkAvailable = false;
        if (!url.startsWith("javascript:")) {
            try {
                // A malformed URL throws here and leaves the flag false, so the error page is
                // shown.
                final URI uri = new URI(url);
                final String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme)
                        || "https".equalsIgnoreCase(scheme)
                        || "ftp".equalsIgnoreCase(scheme)) {
                    // 3 * 1000 gives the reachability probe a 3000 ms limit; an unreachable host
                    // leads to the error page.
                    isNetworkAvailable = HttpClient.isHostReachable(uri.getHost(), 3 * 1000);
                } else if ("file".equalsIgnoreCase(scheme)) {
                    // Asset URLs pass without a file check, because asset paths are not real files
                    // on disk; any other file URL needs the file to exist.
                    isNetworkAvailable = uri.getPath().startsWith("/android_asset/")
                            || new File(uri).exists();
                }
            } catch (final URISyntaxException ignore) {
            }
        } else {
            isNetworkAvailable = true;
        }
        // Schemes other than http, https, ftp and file leave the flag false and also get the error
        // page.
        if (isNetworkAvailable) {
            super.loadUrl(url);
        } else {
            loadErrorPage();
        }
    }

    public void setOnLoadErrorPageListener(final OnErrorPageListener listener) {
        errorPageListener = listener;
    }
}
