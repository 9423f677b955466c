// Plain stand-in for the Mobile Ads preloader that TaskRunnable asks (no ad ever loads).
package app.compat;

import android.content.Context;

public final class AdLoader {
    public int loadRequests;

    public boolean canLoad(Context context, String adUnit, int adType) {
        return false;
    }

    public synchronized void load(Context context, String adUnit, int adType) {
        loadRequests++;
    }
}
