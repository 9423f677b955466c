/*
 * Builds a tab item whose visible face is a separate TimedAdFlipper. The constructor builds the
 * flipper around a copy of the tab and an ad image. onAttachedToWindow then places it in the
 * nearest CoordinatorLayout ancestor, anchored to this tab, or else in an AnchoredPopupWindow.
 * Outside edit mode the tab draws nothing of its own, so checked state is mirrored between the two
 * views: a click on the flipper checks the tab, and setChecked copies the checked state into the
 * flipper's selected state.
 */
package com.ellelio.mobilefax.Ad;

import app.pager.SwitchRunnable;

import app.storage.StorageUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.PopupWindowCompat;

import app.ads.AdFlipper;
import app.ads.TimedAdFlipper;

import com.ellelio.mobilefax.Utils.Custom.MyTabItem;

import java.util.HashMap;

import app.ui.AnchoredPopupWindow;


public class AdTabButton extends MyTabItem implements View.OnClickListener {
    /**
     * Stays null in edit mode, because the constructor returns before creating it.
     */
    public TimedAdFlipper adButton;
    public AnchoredPopupWindow popup = null;
    public CoordinatorLayout coordinator = null;
    public final SwitchRunnable postLayout = new SwitchRunnable(this, 29);

    public AdTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        // The flipper shows a copy of this tab item first, then the ad image.
        View tabItem = new MyTabItem(context, attrs);
        TimedAdFlipper flipper = new TimedAdFlipper(context);
        flipper.iconCache = new HashMap<>();
        flipper.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        flipper.background = a.getDrawable(0);
        a.recycle();
        ImageView image = new ImageView(flipper.context);
        image.setBackground(flipper.background);
        flipper.setChildViewElevation(image);
        // The image is appended first; the frame added later at index 0 goes ahead of it, so child
        // 0 is the tab copy and child 1 the image.
        flipper.addView(image, -1);
        // The state icon for key "0" is read while holding the flipper's lock.
        synchronized (flipper) {
            image.setImageDrawable(flipper.getStateIcon(Integer.toString(0)));
        }
        flipper.setAnimateFirstView(false);
        flipper.showAdIconTime = 5000L;
        flipper.showAdIconRunnable = new SwitchRunnable(flipper, 24);
        // The copy loses its background and clickability, so the frame's background shows and
        // touches pass up to the flipper, whose click listener is this tab.
        tabItem.setBackground(null);
        tabItem.setClickable(false);
        FrameLayout frame = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        frame.addView(tabItem, params);
        frame.setBackground(flipper.background);
        flipper.setChildViewElevation(frame);
        flipper.addView(frame, 0);
        flipper.reset();
        flipper.setDisplayedChild(0);
        adButton = flipper;
        setBackground(null);
        adButton.setSelected(isChecked());
        adButton.setOnClickListener(this);
    }

    public AdFlipper getAdButton() {
        return adButton;
    }
    
    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // Locate the coordinator layout
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof CoordinatorLayout) {
                coordinator = (CoordinatorLayout)p;
                break;
            }
        }
        if (coordinator != null) {
            // Add the ad button to the coordinator layout and anchor it to
            // the tab button.
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(-2, -2);
            // The flipper follows this tab through its view id.
            lp.setAnchorId(getId());
            lp.gravity = (Gravity.CENTER | Gravity.BOTTOM);
            lp.anchorGravity = (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // A view can have only one parent, so the flipper is detached from any earlier parent
            // before being added here.
            if (adButton.getParent() != null) {
                ((ViewGroup)adButton.getParent()).removeView(adButton);
            }
            coordinator.addView(adButton, lp);
        } else {
            // Without a coordinator layout, display the ad button in a popup
            // window.
            popup = new AnchoredPopupWindow(adButton);
            popup.anchor = null;
            PopupWindowCompat.setWindowLayoutType(popup, 1999);
        }
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the popup is dismissed; a flipper added to the coordinator stays there.
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Outside edit mode nothing of the tab is drawn, so only the flipper is visible.
     */
    @Override public final void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
        }
    }

    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // postLayout is queued on each layout pass and runs on the UI thread after this pass
        // finishes.
        post(postLayout);
    }

    @Override public final void onClick(View v) {
        setChecked(true);
    }
    
    @Override public void setChecked(boolean checked) {
        super.setChecked(checked);
        // adButton is null in edit mode and while the superclass constructor runs, hence the
        // check.
        if (adButton != null) {
            adButton.setSelected(checked);
        }
    }
}
