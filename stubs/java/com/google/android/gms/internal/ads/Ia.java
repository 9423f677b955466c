// Stand-in for the closed scanner SDK's licence helper: its licence checks always refuse.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Ia {
    public static String h;
    public String a;
    public int b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    /** The package's signature as the SDK records it; none here. */
    public static String h(Context context, String packageName) {
        return "";
    }

    public Object g(Context context) {
        return null;
    }

    /** Checks a stored offline licence: refused (103, no licence). */
    public int e(String authInfo, String signature) {
        return 103;
    }

    /** Checks the licence with the SDK's server: refused. */
    public int c(Context context, String packageName, String appKey, String signature, SharedPreferences preferences) {
        throw new IllegalStateException("scanner SDK licence refused");
    }

    /** Checks a stored online licence: refused. */
    public int d(String authInfo, String signature, Context context, String packageName, String appKey, boolean online) {
        throw new IllegalStateException("scanner SDK licence refused");
    }
}
