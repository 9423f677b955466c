// Minimal stand-in for the Mobile Ads shared store where the display cutout is recorded.
package app.compat;

public final class CutoutStore {
    public String cutout;

    public synchronized String getCutout() {
        return cutout;
    }

    public synchronized void setCutout(String cutout) {
        this.cutout = cutout;
    }
}
