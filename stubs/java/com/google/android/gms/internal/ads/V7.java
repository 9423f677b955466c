// Plain stand-in for the Mobile Ads flag definitions that app/compat reads: no remote flags, each flag keeps its default (features off).
package com.google.android.gms.internal.ads;

public final class V7 {
    public static final V7 W0 = new V7(Boolean.FALSE);
    public static final V7 L7 = new V7(Boolean.FALSE);
    public static final V7 n4 = new V7(Boolean.FALSE);
    public static final V7 p4 = new V7(Boolean.FALSE);
    public static final V7 l4 = new V7(Integer.valueOf(0));
    public static final V7 I7 = new V7(Integer.valueOf(3));

    public final Object defaultValue;

    public V7(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
