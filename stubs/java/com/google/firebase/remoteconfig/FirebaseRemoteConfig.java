// Stand-in for firebase-config FirebaseRemoteConfig (not served): no config server, so a fetch fails and every value keeps its default (0, "").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** No config server is reachable from this build: the task fails and nothing is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("The remote config server is not part of this build."));
    }

    /** Nothing is ever activated, so each key has the default value. */
    public long getLong(String key) {
        return 0L;
    }

    public String getString(String key) {
        return "";
    }
}
