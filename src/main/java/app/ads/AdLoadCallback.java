/*
 * Callback for a MyGoogleAdView that holds a pause flag and a refresh runnable. Method b reposts
 * the refresh five seconds out unless paused. Method g clears the translation set by
 * AdLayoutListener, then centres the container when adSize is set or scales it to the view's
 * width. Method h sets paused, which stops any further reposting from b.
 */
package app.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.backup.CoverBackRunnable;

import com.ellelio.mobilefax.Ad.MyGoogleAdView;

public final class AdLoadCallback extends U1.a_2 {

    public final MyGoogleAdView adView;
    /**
     * Set to true by h; nothing in this class clears it afterwards.
     */
    public boolean paused;
    public final CoverBackRunnable refreshAction;

    public AdLoadCallback(MyGoogleAdView parent) {
        adView = parent;
        paused = false;
        refreshAction = new CoverBackRunnable(this, 10);
    }

    @Override
    public final void b(U1.i_2 adError) {
        if (!paused) {
            final CoverBackRunnable refreshAction = this.refreshAction;
            final View adViewParent = adView;
            // Removing first keeps at most one refresh pending, however many times b is called
            // before it fires.
            adViewParent.removeCallbacks(refreshAction);
            adViewParent.postDelayed(refreshAction, 5000L);
        }
    }

    @Override
    public final void g() {
        MyGoogleAdView v = adView;
        // Clears the leftward offset that AdLayoutListener may have applied during the first
        // layout.
        v.setTranslationX(0);
        if (v.adSize != null) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.adContainer.getLayoutParams();
            p.gravity = Gravity.CENTER_HORIZONTAL;
            v.adContainer.setLayoutParams(p);
        } else {
            int smallAdWidth = v.adView.getWidth();
            int smallAdHeight = v.adView.getHeight();
            int mAdWidth = v.getWidth();
            int mAdHeight = v.getHeight();
            // A zero inner width or height would make the ratio meaningless, so scaling waits for
            // a measured inner view.
            if (smallAdWidth != 0 && smallAdHeight != 0) {
                // Example: outer width 1080 and inner width 360 give 3.0; an inner height of 50
                // then gives a layout height of 150.
                float newAlpha = (float) mAdWidth / (float) smallAdWidth;
                // Unchanged ratios skip the work, so repeated calls after the first scaling do
                // nothing.
                if (v.alpha != newAlpha) {
                    v.alpha = newAlpha;
                    // Pivot 0,0 makes the container grow from its top-left corner, matching the
                    // left edge of the outer view.
                    v.adContainer.setPivotX(0);
                    v.adContainer.setScaleX(newAlpha);
                    v.adContainer.setPivotY(0);
                    v.adContainer.setScaleY(newAlpha);
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // The new height is written into the outer view's existing params object, and
                    // CoverBackRunnable with code 9 is then posted to run later on the view.
                    p.height = (int) (smallAdHeight * newAlpha);
                    v.post(new CoverBackRunnable(v, 9));
                }
            }
        }
    }

    @Override
    public final void h() {
        paused = true;
        String adUnitId = adView.adUnitIdAttr;
    }

}
