// Minimal stand-in for the Mobile Ads notification-manager lookup.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class KH {
    public static Object l(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
