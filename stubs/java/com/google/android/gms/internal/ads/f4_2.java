// Stand-in for an ads library internal (its request queue's cache): only what MmsRequestQueue's queue form names.
package com.google.android.gms.internal.ads;

public interface f4_2 {
}
