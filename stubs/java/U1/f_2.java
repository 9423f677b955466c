// Stand-in for the Google Mobile Ads AdView (not served), under the name the code uses: no ad ever loads, the listener hears a failure (b = loadAd).
package U1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class f_2 extends FrameLayout {
    public a_2 adListener;
    public String adUnitId;
    public e_2 adSize;
    public boolean destroyed;

    public f_2(Context context) {
        super(context);
    }

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        adListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    /** No ad server is part of this build: the listener hears a network failure on the main thread. */
    public void b(d request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a_2 listener = adListener;
                if (!destroyed && listener != null) {
                    listener.b(new i_2(2, "No ad server is part of this build."));
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
