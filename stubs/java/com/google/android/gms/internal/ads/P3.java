// Stand-in for an ads library internal (its request queue's network): only what MmsRequestQueue's queue form names.
package com.google.android.gms.internal.ads;

public interface P3 {
}
