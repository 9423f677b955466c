package shape;

import com.google.android.gms.internal.ads.bk;

/**
 * An item that is laid out to fill a region dragged on the page.
 */
public interface RegionShape {
    void setRegion(bk region);
}
