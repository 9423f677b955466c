package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Copies the ad placements of the remote configuration into bk's ints (0 turns a banner off).
 */
public final class ActivityHelper {
    public static void setUp(Activity activity) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        bk.v = (int) config.getLong("AdBanner_List");
        bk.w = (int) config.getLong("AdBanner_Viewer");
        bk.x = (int) config.getLong("AdBanner_Popup");
        bk.y = (int) config.getLong("AdBanner_Send");
        bk.z = (int) config.getLong("AdBanner_Home");
    }
}
