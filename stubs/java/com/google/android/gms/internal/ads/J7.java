// Minimal stand-in for the Mobile Ads tri-state enum.
package com.google.android.gms.internal.ads;

public enum J7 {
    ENUM_FALSE, ENUM_TRUE, ENUM_UNKNOWN
}
