// Minimal stand-in for the Mobile Ads debug-gesture kind.
package com.google.android.gms.internal.ads;

public enum Um {
    NONE, SHAKE, FLICK
}
