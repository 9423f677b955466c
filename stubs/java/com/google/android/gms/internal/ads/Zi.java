// Stand-in for a Google Mobile Ads internal listener type (not served); no member of it is called.
package com.google.android.gms.internal.ads;

public interface Zi {
}
