package app.crop;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.HashMap;

import app.backup.BackgroundTask;
import app.cover.CoverPageClient;
import app.fax2.FaxInfoListener;
import app.ui.PageFinishedClient;

/**
 * WebViewClient for the fax cover page.  Once the page has finished loading, a pending
 * request is handed to a background task on the web view's handler thread.
 */
public final class PageLoadClient extends PageFinishedClient {

    /**
     * Request waiting for the page to finish loading. It is consumed once.
     */
    public CoverPageClient pending = null;
    public final FaxCoverWebView owner;    
    
    public PageLoadClient(final FaxCoverWebView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        
        // The pending request is cleared before the task starts, so a later onPageFinished does
        // not start it again.
        final CoverPageClient request = pending;
        if (request != null) {
            
            // Clear the pending request and start the new background task
            final FaxCoverWebView owner = (FaxCoverWebView) request.view;
            owner.webClient.pending = null;
            owner.animating = true;
            owner.coverData = owner.coverData;
            final BackgroundTask task = new BackgroundTask(owner, (HashMap) request.values, (FaxInfoListener) request.listener, 3);

            // Run the task on the handler's thread
            final Looper looper = Looper.myLooper();
            final Handler handler = owner.handler;
            if (looper != handler.getLooper()) {
                handler.post(task);
            } else {
                task.run();
            }
        }
    }
    
    @Override
    public final void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        
        // Stores the new zoom and recentres the content for it.
        owner.scale = newScale; 
        owner.centerContent(false);
    }
}
