// Minimal stand-in for a guava ImmutableList.Builder, as ll's static block reads hx.t.
package com.google.android.gms.internal.ads;

public final class fx {
}
