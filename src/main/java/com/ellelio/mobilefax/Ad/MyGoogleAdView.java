/*
 * Wraps an f_2 view in a FrameLayout inside a ScrollView and controls how it is shown. The
 * two-argument constructor sets defaults and calls init, which builds the f_2 either from XML
 * attributes or with a unit id and a size from computeAdSize. Depending on pseudoHide,
 * setTouchEnabled either removes the view from layout or fades it almost out. While touch is
 * disabled, the touch overrides keep events away from the ad.
 */
package com.ellelio.mobilefax.Ad;

import U1.e_2;
import U1.f_2;
import U1.l_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.ads.AdLoadCallback;

import com.ellelio.mobilefax.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class MyGoogleAdView extends ScrollView {
    public Context context;
    public f_2 adView;
    public e_2 adSize;
    public FrameLayout adContainer;
    public String adUnitId;
    public String adUnitIdAttr;
    public boolean dimmed;
    public boolean pseudoHide;
    public static final int DEFAULT_ZERO = 0;
    public AdLoadCallback adListener;
    public boolean adLoaded;
    public boolean adFailed;

    /**
     * When touch is disabled, every event is intercepted here so children never see it, and
     * onTouchEvent then declines it, leaving it unhandled.
     */
    @Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override public final boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public float alpha;
    public AtomicBoolean loadedFlag;
    public boolean touchEnabled;
    public final void setTouchEnabled(boolean enabled) {
        // Returns early when the value is unchanged, so a new pseudoHide value takes effect only
        // on the next real toggle.
        if (touchEnabled == enabled) {
            return;
        }
        touchEnabled = enabled;
        // Without pseudoHide the view leaves layout (GONE); with it, the view keeps its space and
        // drops to alpha 0.05.
        if (!pseudoHide) {
            setVisibility(touchEnabled ? View.VISIBLE : View.GONE);
        } else {
            setAlpha(touchEnabled ? 1.0f : 0.05f);
            if (adContainer != null && pseudoHide) {
                adContainer.setAlpha(touchEnabled ? 1.0f : 0.05f);
            }
        }
    }
    public int getAdHeight() {
        return adView.getHeight();
    }
    public int getAdWidth() {
        return adView.getWidth();
    }
    public boolean getDimmed() {
        return dimmed;
    }
    public boolean getPseudoHide() {
        return pseudoHide;
    }

    public static e_2 computeAdSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // density is the smaller screen side in dp; for example, 1080 px at density 2.75 gives
        // round(392.7) = 393.
        int density = Math.round(Math.min(metrics.widthPixels,
                metrics.heightPixels) / metrics.density);
        e_2 rv = e_2.a(context, density);
        float maxHeight = context.getResources().getDimension(
                R.dimen.adview_ad_width) / metrics.density;
        double selectedHeight = rv.b;
        // Fall back to a smaller width when the adaptive size is too tall.
        if (selectedHeight > maxHeight * 1.25) {
            int preferredHeight = 50;
            rv = e_2.a(context, (int)(maxHeight * 320.0f / preferredHeight));
        }
        return rv;
    }

    private e_2 getAdSize() {
        return MyGoogleAdView.computeAdSize(context);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        String localAdUnitIdAttr = null;
        String gravityAttr = null;
        if (attrs != null) {
            TypedArray a = context.getResources().obtainAttributes(attrs, l_2.a);
            localAdUnitIdAttr = a.getString(2);
            gravityAttr = a.getString(0);
            a.recycle();
        }
        // When both attributes are present, the f_2 configures itself from attrs. Otherwise the
        // unit id comes from the attribute, then from any value already in adUnitId, then from the
        // google_ads_unit_id0 string.
        if (localAdUnitIdAttr != null && gravityAttr != null) {
            adView = new f_2(context, attrs);
        } else {
            adView = new f_2(context);
            if (localAdUnitIdAttr != null) {
                this.adUnitId = localAdUnitIdAttr;
            }
            if (this.adUnitId == null) {
                this.adUnitId = this.context.getString(R.string.google_ads_unit_id0);
            }
            adView.setAdUnitId(this.adUnitId);
            if (adSize == null) adSize = getAdSize();
            adView.setAdSize(adSize);
        }
        adView.setId(View.generateViewId());
        // The two-argument constructor sets adListener before calling init, so the f_2 gets a
        // non-null listener on that path.
        adView.setAdListener(adListener);
        adContainer = new FrameLayout(this.context);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(lp);
        if (adContainer != null && pseudoHide) {
            adContainer.setAlpha(touchEnabled ? 1.0f : 0.05f);
        }

        adContainer.addView(adView);
        this.addView(adContainer);
    }
    
    /**
     * This constructor sets no defaults and skips init: adView and adContainer stay null and
     * touchEnabled stays false.
     */
    public MyGoogleAdView(Context context) {
        super(context);
    }

    public MyGoogleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimmed = false;
        pseudoHide = false;
        adListener = new AdLoadCallback(this);
        alpha = 1.0f;
        loadedFlag = new AtomicBoolean(false);
        touchEnabled = true;
        init(context, attrs);
    }

    /**
     * Needs adContainer and adView from init; they are null in edit mode or after the one-argument
     * constructor.
     */
    public void setDimmed(boolean value) {
        dimmed = value;
        if (dimmed) {
            // Opaque black behind the ad at 40% alpha darkens it instead of letting the parent
            // show through.
            adContainer.setBackgroundColor(0xff000000);
            adView.setAlpha(0.4f);
        } else {
            adContainer.setBackground(null);
            adView.setAlpha(1.0f);
        }
    }

    public void setPseudoHide(boolean value) {
        // Only stores the flag; setTouchEnabled and init read it.
        pseudoHide = value;
    }
}
