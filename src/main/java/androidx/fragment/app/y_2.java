package androidx.fragment.app;

import android.app.Activity;

import app.util3.AppUtils;
import app.util3.Callback;
import com.ellelio.mobilefax.Utils.AndroidApiLevelSupport.MarshmallowSupport$GrantPermissionsActivity;

/**
 * Holds the activity of a step. As the callback of the permission-info dialog, it asks for the
 * missing permissions, and goes back to the main activity when none is missing.
 */
public final class y_2 implements Callback {

    public Activity s;

    public y_2() {
    }

    public y_2(Activity activity) {
        this.s = activity;
    }

    @Override
    public final void onDone() {
        MarshmallowSupport$GrantPermissionsActivity activity = (MarshmallowSupport$GrantPermissionsActivity) s;
        if (activity.requestMissingPermissions(new String[0])) {
            AppUtils.openMainActivity(activity);
        }
    }
}
