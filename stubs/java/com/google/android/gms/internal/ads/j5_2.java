// Stand-in for an ads library internal (its request queue's basic network): only what MmsRequestQueue's queue form names.
package com.google.android.gms.internal.ads;

public class j5_2 implements P3 {
}
