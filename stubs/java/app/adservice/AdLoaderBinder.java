// Minimal stand-in for the Mobile Ads loader binder that SwitchRunnable kind 15 reads.
package app.adservice;

public final class AdLoaderBinder {
    public AdLoadListener listener;
}
