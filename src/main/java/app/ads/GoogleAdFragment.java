package app.ads;

import androidx.fragment.app.V_2;

import app.admob.AdController;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;

/**
 * R, W and X pause, resume and destroy the embedded ad controller. A missing view or controller is
 * skipped.
 */
public class GoogleAdFragment
extends V_2 {
    public MyGoogleAdView googleAdView = null;

    @Override
    public void R() {
        MyGoogleAdView myGoogleAdView = this.googleAdView;
        if (myGoogleAdView != null) {
            AdController adController = myGoogleAdView.adView;
            if (adController != null) {
                adController.pause();
            }
        }
        this.W = true;
    }

    @Override
    public final void W() {
        MyGoogleAdView myGoogleAdView = this.googleAdView;
        if (myGoogleAdView != null) {
            AdController adController = myGoogleAdView.adView;
            if (adController != null) {
                adController.resume();
            }
        }
        this.W = true;
    }

    @Override
    public final void X() {
        this.W = true;
        MyGoogleAdView myGoogleAdView = this.googleAdView;
        if (myGoogleAdView != null) {
            AdController adController = myGoogleAdView.adView;
            if (adController != null) {
                adController.destroy();
            }
        }
    }
}
