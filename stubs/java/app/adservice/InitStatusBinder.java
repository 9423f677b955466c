// Minimal stand-in for the Mobile Ads init-status binder that SwitchRunnable kind 16 reads.
package app.adservice;

import com.google.android.gms.internal.ads.la;

public final class InitStatusBinder {
    public la listener;
}
