package app.crop;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.google.android.gms.internal.ads.ScriptWaitGate;

import java.util.HashMap;
import java.util.Objects;

import app.callback.FinishCallback;
import app.fax2.CoverImageRunnable;
import app.fax2.FaxInfoListener;

/**
 * Bridge back from the JavaScript callback.
 */
public final class FaxCoverBridge {
    
    public final FaxCoverWebView owner;
    
    // Data reported by the page's JavaScript
    public HashMap coverData;
    
    public FinishCallback onFinish;
    
    public final ScriptWaitGate jsLock;
    
    public FaxCoverBridge(final FaxCoverWebView owner) {
        this.owner = owner;
        onFinish = null;
        final ScriptWaitGate lock = new ScriptWaitGate();
        lock.s = false;
        lock.t = 0;
        jsLock = lock;
    }
    
    /**
     * JavaScript bridge.  Stores a key / value pair reported by the page.
     * 
     * @param key      Key set in template
     * @param valueStr Value set in template
     */
    @SuppressWarnings("unchecked")
    @JavascriptInterface
    public void faxCoverData(final String key, final String valueStr)  {
        
        // Escape newlines in the value
        final String value = valueStr.replace("\n", "\\n");        
        // Newlines are stored as a literal \n so each value stays on one line. JavaScript
        // interface calls arrive on a WebView bridge thread, not the UI thread.
        coverData.put(key, value);
    }
    
    /**
     * JavaScript bridge.  Called when the page's script has finished; releases the
     * lock and reschedules the pending update.
     */
    @JavascriptInterface
    public void finishJavaScript() {

        // Try to release the JavaScript lock..
        synchronized (jsLock) {
            jsLock.a();
            jsLock.t = 0;
        }

        // Hook for response listener
        if (onFinish != null) {
            final FaxInfoListener listener = (FaxInfoListener) onFinish.target;
            final Handler handler = listener.handler;
            final CoverImageRunnable runnable = listener.coverTask;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 200L);
            onFinish = null;
        }

        Objects.toString(Thread.currentThread());
    }
}
