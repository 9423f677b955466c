// Minimal stand-in for a media3 Tracks.Group as ll reads it: a() track type, b() selected.
package com.google.android.gms.internal.ads;

public interface al {
    int a();

    boolean b();
}
