/*
 * Sets up a WebView for ad content. Both constructors run initView, which turns on software
 * rendering, sets a transparent background, removes the scrollbars, installs an AdUrlClient and
 * reads the kind from the AdWebView styleable.
 */
package com.ellelio.mobilefax.Ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;


import app.ads.AdClickListener;
import app.ads.AdUrlClient;

import app.widget.RoundedCornerHelper;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.MyWebView;

/**
 * A WebView component for displaying in-app advertisements.
 */
public class AdWebView extends MyWebView {
    public RoundedCornerHelper helper;
    public String kind = "unknown";
    public AdClickListener clickListener = null;
    public final void initView(Context context, AttributeSet attrs) {
        helper = new RoundedCornerHelper(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdWebView);
        // Index 0 of the AdWebView styleable supplies the kind; a missing value or null attrs ends
        // up as "unknown" through setKind.
        setKind(a.getString(0));
        a.recycle();
        setBackgroundColor(0);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new AdUrlClient());
    }

    public AdWebView(Context context) {
        super(context);
        initView(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override public final void draw(Canvas canvas) {
        helper.getClass();
        super.draw(canvas);
    }

    /**
     * Empty, so a failed load shows no error page.
     */
    @Override public final void loadErrorPage() {
    }

    public void setCornerRadius(float radius) {
        helper.getClass();
    }

    @Override public void setContentHeight(int contentHeight) {
        super.setContentHeight(contentHeight);
        // progressListener is posted after the new height is stored, so it runs later on the UI
        // thread.
        post(this.progressListener);
    }

    public void setKind(String kind) {
        this.kind = (kind == null ? "unknown" : kind);
    }

    public void setOnClickAdListener(AdClickListener listener) {
        this.clickListener = listener;
    }
}
