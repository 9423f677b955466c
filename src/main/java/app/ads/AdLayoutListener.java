/*
 * Runs a one-time setup for a MyGoogleAdView on its first global layout. It can shift the view
 * left by its offset inside the layout and turn off clipping in its ancestors, then builds a
 * request and hands it to the inner adView. The shared loadedFlag lets only the first callback do
 * this work.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.ellelio.mobilefax.Ad.MyGoogleAdView;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MyGoogleAdView adView;
    public final boolean clipEnabled;
    public final View rootView;

    public AdLayoutListener(MyGoogleAdView adView, boolean clipEnabled, View rootView) {
        this.adView = adView;
        this.clipEnabled = clipEnabled;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        final MyGoogleAdView v = adView;
        // The listener is never removed, so later layout passes land here; getAndSet makes only
        // the first pass for this view run the body, even across several listeners on the same
        // view.
        if (!v.loadedFlag.getAndSet(true)) {
            if (clipEnabled) {
                int xDiff = v.getLeft();
                ViewGroup viewParent = v;
                // Walks up the parents, turning off clipping at each, and stops at a null parent
                // or after handling a ViewPager.
                for (;;) {
                    viewParent = (ViewGroup) viewParent.getParent();
                    if (viewParent == null) { break; }
                    viewParent.setClipChildren(false);
                    viewParent.setClipToPadding(false);
                    if (viewParent instanceof ViewPager) { break; }
                    // Lefts of ancestors other than rootView are summed; a ViewPager's own left is
                    // never added because the loop breaks first.
                    if (rootView != null && rootView != viewParent) {
                        xDiff += viewParent.getLeft();
                    }
                }
                // Example: view left 16 and one non-root parent at left 8 give xDiff 24, so
                // translationX becomes -25.
                v.setTranslationX(-(xDiff + 1));
            }
            // isInEditMode is true in the layout editor preview, where no request is built.
            if (!v.isInEditMode()) {
                T0.f_2 b = new T0.f_2();
                U1.d request = new U1.d(b);
                v.adView.b(request);
            }
        }
    }
}
