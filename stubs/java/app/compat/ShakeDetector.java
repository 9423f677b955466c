// Minimal stand-in for the Mobile Ads debug-gesture detector as ShakeFlickListener reports the chosen gesture to it.
package app.compat;

import com.google.android.gms.internal.ads.Um;

public final class ShakeDetector {
    public Um gesture = Um.NONE;
    public boolean saved;

    public void k(Um gesture, boolean save) {
        this.gesture = gesture;
        this.saved = save;
    }
}
