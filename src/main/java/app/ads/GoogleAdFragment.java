/*
 * Fragment that owns an optional MyGoogleAdView and keeps the view's ad controller in step with
 * the fragment through three overridden hooks. googleAdView starts as null and must be assigned
 * from outside before those hooks have any effect.
 */
package app.ads;

import androidx.fragment.app.V_2;

import U1.f_2;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;

/**
 * R, W and X (onDestroy, onPause, onResume) destroy, pause and resume the embedded ad controller. A missing view or controller is
 * skipped.
 */
public class GoogleAdFragment
extends V_2 {
    public MyGoogleAdView googleAdView = null;

    @Override
    public void R() {
        MyGoogleAdView myGoogleAdView = this.googleAdView;
        if (myGoogleAdView != null) {
            f_2 adController = myGoogleAdView.adView;
            if (adController != null) {
                adController.destroy();
            }
        }
        this.W = true;
    }

    @Override
    public final void W() {
        MyGoogleAdView myGoogleAdView = this.googleAdView;
        if (myGoogleAdView != null) {
            f_2 adController = myGoogleAdView.adView;
            if (adController != null) {
                adController.pause();
            }
        }
        this.W = true;
    }

    @Override
    public final void X() {
        // Unlike the other two hooks, this one updates the inherited field before it touches the
        // controller.
        this.W = true;
        MyGoogleAdView myGoogleAdView = this.googleAdView;
        if (myGoogleAdView != null) {
            f_2 adController = myGoogleAdView.adView;
            if (adController != null) {
                adController.resume();
            }
        }
    }
}
