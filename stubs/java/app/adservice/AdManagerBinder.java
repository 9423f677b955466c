// Minimal stand-in for the Mobile Ads manager binder that SwitchRunnable kind 14 reads.
package app.adservice;

public final class AdManagerBinder {
    public AdLoaderBinder loader = new AdLoaderBinder();
}
