// Stand-in for the closed scanner SDK's licence request: no server is asked, nothing is granted.
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.Ia;

public final class AuthRequestTask implements Runnable {
    public final Ia config;

    public AuthRequestTask(Ia config, Context context, String packageName, String appKey, String signature, SharedPreferences preferences, int kind) {
        this.config = config;
    }

    @Override
    public void run() {
    }
}
