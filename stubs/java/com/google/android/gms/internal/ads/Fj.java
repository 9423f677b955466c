// Minimal stand-in for the ad listener interface that Il forwards and AdDataHolder registers: J0() and r0().
package com.google.android.gms.internal.ads;

public interface Fj {
    void J0();

    void r0();
}
