/*
 * Full-size popup window that hosts an ad web page over an anchor view. show loads the page when
 * its URL changes and installs an AdPageClient bound to this dialog and the anchor; that client's
 * page-finished handler posts a task to the anchor view. getCachedUrl reads the URL held in
 * AdManager's shared cache under the cache lock, and returns null while a content sync holds the
 * busy flag.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.widget.PopupWindowCompat;

import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.MobileFaxApplication;

import app.content.ContentsList;
import app.storage.StorageUtils;
import app.ui.AnchoredPopupWindow;
import app.ui.Dismissible;
import app.util3.AppUtils;

public final class AdDialog
extends AnchoredPopupWindow implements Dismissible {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NONE;
    public static final int MODE_ZERO = 0;
    public final AdWebView webView;

    static {
        MODE_NONE = 0;
    }

    public AdDialog(Context context) {
        // -1 for both sizes is the match-parent value, so the window fills its parent.
        super(-1, -1);
        PopupWindowCompat.setWindowLayoutType(this, 1002);
        this.webView = new AdWebView(context);
        this.setContentView(this.webView);
    }

    public static String getCachedUrl() {
        AdManager adManager = AdManager.getInstance();
        String url;
        // The sync thread sets busy before it rewrites the cache, so the URL is not read while
        // busy is set.
        if (adManager.busy.get()) {
            url = null;
        } else {
            ContentsList cache = adManager.cache;
            synchronized (cache) {
                url = cache.url;
            }
        }
        return url;
    }

    /** The app's preferences. */
    public static SharedPreferences getPreferences() {
        return AppUtils.getPreferences();
    }

    /**
     * Loads the page and shows the popup over the view once it has loaded. Loads only when the URL
     * differs. The web client is replaced on every call, so the newest anchor view is used.
     */
    public final void show(View view, String url) {
        AdWebView adWebView = this.webView;
        if (!url.equals(adWebView.getUrl())) {
            adWebView.loadUrl(url);
        }
        adWebView.setWebViewClient(new AdPageClient(this, view));
        // On API level 21 only, the width becomes the display's pixel width from the window
        // manager and the height stays match-parent.
        if (Build.VERSION.SDK_INT == 21) {
            Point point = new Point();
            ((WindowManager)MobileFaxApplication.instance.getApplicationContext().getSystemService("window")).getDefaultDisplay().getSize(point);
            this.setWidth(point.x);
            this.setHeight(-1);
        }
    }
}
