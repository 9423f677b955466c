/*
 * Progress dialog that shows a popup ad page in a second dialog and, when bk.x is non-zero, a
 * Google banner in a third dialog at the bottom. onCreate builds the AdWebView inside a ScrollView
 * for mainDialog and sets a PopupPageClient, whose page-finished handler posts a delayed task on
 * handler2. updatePosition sizes mainDialog from the page's content size and places it just above
 * this dialog's window. dismiss closes all three. onCreate must run before dismiss or
 * updatePosition, since both use mainDialog and webView.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import app.assets.AssetPaths;
import app.storage.StorageUtils;
import app.ui.DialogBuilder;
import app.ui.ProgressDialog;
import app.util3.UiUtils;
import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Ad.AdWebView;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.google.android.gms.internal.ads.bk;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PopupAdDialog
extends ProgressDialog {
    public AlertDialog mainDialog;
    /**
     * Pixel value of R.dimen.popup_margin; updatePosition pads the page with it on both sides.
     */
    public final int margin;
    public AlertDialog popupDialog;
    public final Context context2;
    /**
     * Bound to the looper of the thread that constructs the dialog; PopupPageClient posts its
     * delayed task here.
     */
    public final Handler handler2 = new Handler();
    public AdWebView webView;
    /** The scroll view holding the page in mainDialog. */
    public View container;

    public PopupAdDialog(Context context) {
        super(context);
        this.context2 = context;
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.popup_margin);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.mainDialog.dismiss();
        // popupDialog exists only when the banner branch of onCreate ran, hence the null check.
        AlertDialog dialog = this.popupDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The banner window below gets the same two flag changes, so both windows behave alike.
        this.getWindow().addFlags(32);
        this.getWindow().clearFlags(2);
        Context context = this.context2;
        this.webView = new AdWebView(context);
        this.webView.setKind("popup");
        this.webView.setCornerRadius(context.getResources().getDimension(R.dimen.popup_radius));
        AdWebView adWebView = this.webView;
        String path = AssetPaths.findAssetPath("popup.html");
        if (path == null) {
            path = "/android_asset/Ad/popup.html";
        }
        if (!(path = "file://" + path).equals(adWebView.getUrl())) {
            adWebView.loadUrl(path);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        // Match-parent width with wrap-content height (-1, -2) lets the page grow downward inside
        // the scroll view.
        scrollView.addView(this.webView, -1, -2);
        this.container = scrollView;
        DialogBuilder builder = new DialogBuilder(context);
        builder.setView(scrollView);
        this.mainDialog = builder.showDialog();
        this.webView.setWebViewClient(new PopupPageClient(this));
        // Without this branch popupDialog stays null and only the web page popup is shown.
        if (bk.x != 0) {
            String adUnitId = context.getString(R.string.google_ads_unit_id_popup);
            MyGoogleAdView googleAdView = new MyGoogleAdView(context);
            googleAdView.adLoaded = false;
            googleAdView.adFailed = false;
            googleAdView.adListener = new AdLoadCallback(googleAdView);
            googleAdView.alpha = 1.0f;
            googleAdView.loadedFlag = new AtomicBoolean(false);
            googleAdView.touchEnabled = true;
            googleAdView.adUnitId = adUnitId;
            googleAdView.adSize = null;
            googleAdView.init(context, null);
            googleAdView.setDimmed(true);
            googleAdView.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(googleAdView, false, null));
            DialogBuilder adBuilder = new DialogBuilder(context);
            adBuilder.setView(googleAdView);
            // A full-width banner whose height wraps the ad.
            WindowManager.LayoutParams attributes = (this.popupDialog = adBuilder.showDialog()).getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = -1;
            attributes.height = -2;
            this.popupDialog.getWindow().setAttributes(attributes);
            this.popupDialog.getWindow().setBackgroundDrawableResource(R.color.popup_ad_background);
            this.popupDialog.getWindow().addFlags(32);
            this.popupDialog.getWindow().clearFlags(2);
        }
        StorageUtils.logEvent("Ad", "popup", AdManager.getCurrentAdName(), null);
    }

    @Override
    public final void onWindowFocusChanged(boolean bl) {
        super.onWindowFocusChanged(bl);
        // Runs on each focus change, so the placement is recomputed whenever this window gains or
        // loses focus.
        this.updatePosition();
    }

    public final void updatePosition() {
        int contentWidth = this.webView.getContentWidth();
        int contentHeight = this.webView.getContentHeight();
        // Before the page reports a size, width or height is 0, and the fallback below gives
        // mainDialog this dialog's own window size.
        if (contentWidth > 0 && contentHeight > 0) {
            View decorView = this.getWindow().getDecorView();
            int[] location = new int[]{0, 0};
            decorView.getLocationOnScreen(location);
            Rect rect = new Rect();
            this.mainDialog.getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(rect);
            int width = this.getWindow().getDecorView().getWidth();
            int margin = this.margin;
            int doubleMargin = margin * 2;
            // height of the web content scaled to the available width
            int height = (width - doubleMargin) * contentHeight / contentWidth + doubleMargin;
            int x = location[0];
            // Screen y minus the visible frame top gives a frame-relative position. Subtracting
            // the height puts the popup's bottom at this dialog's top; the two margins move it
            // back down and 4 dp lifts it slightly.
            int y = margin + margin + (location[1] - rect.top - height) - UiUtils.dpToPx(this.context2, 4.0f);
            WindowManager.LayoutParams layoutParams = this.mainDialog.getWindow().getAttributes();
            // x and y act as offsets from the top-left corner.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.x = x;
            layoutParams.y = y;
            layoutParams.width = width;
            layoutParams.height = height;
            this.mainDialog.getWindow().setAttributes(layoutParams);
            return;
        }
        WindowManager.LayoutParams layoutParams = this.mainDialog.getWindow().getAttributes();
        layoutParams.width = this.getWindow().getDecorView().getWidth();
        layoutParams.height = this.getWindow().getDecorView().getHeight();
        this.mainDialog.getWindow().setAttributes(layoutParams);
    }
}
