package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.OnErrorPageListener;
import app.web.PageClient;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.MyProgressBar;
import com.ellelio.mobilefax.Utils.Custom.MyWebView;
import com.google.android.gms.internal.ads.WebProgressClient;

/**
 * @brief Fragment showing a web page with a progress bar and a title.
 */
public class WebFragment extends WebViewFragment implements OnErrorPageListener
{
    /** Progress of the page being loaded */
    public MyProgressBar progressBar;

    /**
     * Page url (optional).
     */
    public String url = null;

    /**
     * Static title text (optional).
     */
    public String title = null;

    /**
     * Static title resource id (optional). Used if title is null.
     */
    public int titleResId = 0;

    public final PageClient dynamicWebClient = new PageClient(this, 2);
    public final WebProgressClient dynamicChromeClient = new WebProgressClient(this);

    /** Create the layout for the webView and load the url set before.
     */
    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.fragment_web, container, false);
        progressBar = (MyProgressBar)root.findViewById(R.id.progress);
        MyWebView webView = (MyWebView)root.findViewById(R.id.webViewPage);
        // JavaScript is enabled for every page this fragment loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(dynamicWebClient);
        webView.setWebChromeClient(dynamicChromeClient);
        webView.setOnLoadErrorPageListener(this);
        // Both must be set before loadUrl. Otherwise loadUrl only records the url and nothing
        // loads.
        this.webView = webView;
        viewCreated = true;
        // Load the url that was set before the view existed
        if (url != null)
            loadUrl(url, false);
        return root;
    }

    @Override
    public final void Y(Bundle outState)
    {
        // These keys are read back in c0.
        outState.putString("url", url);
        outState.putString("title", title);
        outState.putInt("titleResId", titleResId);
    }

    @Override
    public final void b0()
    {
        // Set title if any
        String title = this.title;
        if (title != null) {
            View currentView = Y;
            if (currentView != null)
                ((TextView)currentView.findViewById(R.id.textViewTitle)).setText(title);
        } else if (titleResId != 0)
            setTitleRes(titleResId);
    }

    @Override
    public final void c0(Bundle savedInstanceState)
    {
        W = true;
        // Restore url, title and resId
        if (savedInstanceState != null) {
            String url_ = savedInstanceState.getString("url");
            String title_ = savedInstanceState.getString("title");
            // -1 marks a missing key. Both -1 and 0 leave the title alone.
            int  titleResId_ = savedInstanceState.getInt("titleResId", -1);
            // Before the view exists, this only records the url. Q loads it later.
            if (url_ != null)
                loadUrl(url_, false);
            if (title_ != null) {
                title = title_;
                if (Y != null)
                    ((TextView)Y.findViewById(R.id.textViewTitle)).setText(title_);
            }
            // Runs after the text title. If both were saved, the resource text is what ends up
            // shown.
            if (titleResId_ != -1 && titleResId_ != 0)
                setTitleRes(titleResId_);
        }
    }

    /**
     * The url is always recorded, even when nothing loads, and a null s clears it. The progress
     * bar restarts at 0. The web view is hidden only for a different url, so reloading the same
     * page keeps it visible. clearCache(true) also removes disk cache files.
     */
    public final void loadUrl(String s, boolean clearCache)
    {
        WebView webView2 = viewCreated ? webView : null;
        if (webView2 != null && s != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            if (!s.equals(url))
                webView2.setVisibility(View.INVISIBLE);
            if (clearCache)
                webView2.clearCache(true);
            webView2.loadUrl(s);
        }
        url = s;
    }

    /**
     * Sets view title.
     * @param resId - Resource id of the title.
     */
    public final void setTitleRes(int resId)
    {
        titleResId = resId;
        View currentView = Y;
        if (currentView != null)
            ((TextView)currentView.findViewById(R.id.textViewTitle)).setText(titleResId);
    }
}
