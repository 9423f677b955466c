// Minimal stand-in for ComponentActivity's back-press runnable target as SwitchRunnable kind 18 calls it: c() presses back.
package androidx.activity;

import android.app.Activity;

public final class k_2 {
    public final Activity activity;

    public k_2(Activity activity) {
        this.activity = activity;
    }

    public static void c(k_2 target) {
        target.activity.onBackPressed();
    }
}
