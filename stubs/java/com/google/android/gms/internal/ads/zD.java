// Stand-in for the Mobile Ads internal logger that FragmentViewUtils calls: q writes an error line.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zD {
    public static void q(String tag, String message) {
        Log.e(tag, message);
    }
}
