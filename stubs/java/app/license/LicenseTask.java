// Stand-in for the closed scanner SDK's licence renewal: no server is asked, nothing is granted.
package app.license;

import com.google.android.gms.internal.ads.Ia;

public final class LicenseTask implements Runnable {
    public Ia config;

    @Override
    public void run() {
    }
}
