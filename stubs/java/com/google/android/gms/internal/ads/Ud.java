// Minimal stand-in for the Mobile Ads component holder that hands out the cutout store (d()).
package com.google.android.gms.internal.ads;

import app.compat.CutoutStore;

public final class Ud {
    public final CutoutStore store = new CutoutStore();

    public CutoutStore d() {
        return store;
    }
}
