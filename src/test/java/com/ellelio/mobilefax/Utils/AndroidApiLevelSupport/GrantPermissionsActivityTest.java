/*
 * Drives the permission activity through Robolectric from launch to refusal. setup shows an info
 * dialog, and its positive button leads to the runtime permission request. A fabricated all-denied
 * result must then bring up a second dialog whose button opens the app's details page in Settings.
 * The steps must run in this order, because each stage's dialog or request exists only after the
 * previous click has been processed on the main looper.
 */
package com.ellelio.mobilefax.Utils.AndroidApiLevelSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ellelio.mobilefax.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import trace.TraceFlags;

/** The info popup, then the system request; refused permissions are listed with a way to Settings. */
@RunWith(RobolectricTestRunner.class)
public class GrantPermissionsActivityTest {
    @Test
    public void asksForTheMissingPermissionsAndExplainsARefusal() {
        // setup() runs create, start and resume, which puts the info dialog on screen before the
        // first getLatestDialog lookup.
        MarshmallowSupport$GrantPermissionsActivity activity =
                Robolectric.buildActivity(MarshmallowSupport$GrantPermissionsActivity.class).setup().get();
        // the permission-info popup: OK goes on to the request
        androidx.appcompat.app.AlertDialog info = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the click run; without it the permission
        // request may not be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // List equality compares element by element, so the request must name exactly the required
        // permissions, in the same order.
        assertEquals(Arrays.asList(TraceFlags.getInstance().getRequiredPermissions()), Arrays.asList(request.requestedPermissions));

        // One PERMISSION_DENIED per requested permission, so a two-permission request gets
        // {DENIED, DENIED}; the array length must match the names passed alongside it.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(0, request.requestedPermissions, denied);
        // Unlike the info popup, this dialog is the framework AlertDialog, so the cast uses
        // android.app.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        String text = ((TextView) refusal.findViewById(R.id.text114)).getText().toString();
        // The displayed text doubles as the failure message, so a mismatch shows what appeared;
        // only the prefix is fixed and anything may follow it.
        assertTrue(text, text.startsWith(activity.getString(R.string.prompt_grant_permissions)));

        refusal.findViewById(R.id.button57).performClick();
        // getNextStartedActivityForResult takes the intent the button started, so it must be read
        // after the click.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
