package app.setup.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.y_2;

import app.compat.ActivityRef;
import app.compat.DialogClickListener;
import app.main.MainFragment;
import app.remote.FaxApi;
import app.util3.AppUtils;

import com.ellelio.mobilefax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registering, the SIM-change check, releasing and the auth key, with the service's URLs hidden:
 * each job reaches HttpClient and takes its failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupDialogFragmentTest {
    public static class Host extends ActivityRef {
    }

    /** Idles the main looper until a dialog other than the given one is showing. */
    private static AlertDialog awaitAlert(Dialog other) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != other && latest instanceof AlertDialog && latest.isShowing()) {
                return (AlertDialog) latest;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no alert");
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** MainActivity as the app starts it: permissions granted and their notice answered. */
    private static com.ellelio.mobilefax.MainActivity startMain() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(trace.TraceFlags.getInstance().getRequiredPermissions());
        AppUtils.putIntPref("ShowPermissionInfo", Integer.MAX_VALUE);
        org.robolectric.android.controller.ActivityController<com.ellelio.mobilefax.MainActivity> controller =
                Robolectric.buildActivity(com.ellelio.mobilefax.MainActivity.class).create();
        // The tamper check fails on this build and closes the screen; the test goes on behind it.
        shadowOf(controller.get()).resetIsFinishing();
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void wizardFallsBackToTheBundledTermsAndStays() throws Exception {
        com.ellelio.mobilefax.MainActivity host = startMain();
        SetupDialogFragment fragment = (SetupDialogFragment) host.getSupportFragmentManager().findFragmentByTag("SignUp");
        Dialog wizard = fragment.z0;
        AlertDialog alert = awaitAlert(wizard);
        assertEquals(host.getString(R.string.erro_connection_message), message(alert));

        SelectionStep step = (SelectionStep) fragment.currentStep;
        WebView terms = step.rootView.findViewById(R.id.fax_frame1);
        assertTrue(shadowOf(terms).getLastLoadData().data.contains("Service conditions"));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) step.rootView.findViewById(R.id.accept_all)).setChecked(true);
        assertTrue(((CheckBox) step.rootView.findViewById(R.id.accept_2)).isChecked());
        step.rootView.findViewById(R.id.forward).performClick();
        assertTrue(fragment.currentStep == step);
        // forward looked the terms up again: the same failure
        assertEquals(host.getString(R.string.erro_connection_message), message(awaitAlert(alert)));
    }

    @Test
    public void simCheckAndAuthKeyTakeTheFailurePath() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppUtils.getPreferences().edit().putString("050xNo", "0501234567").putString("AuthKey", null).apply();

        // No number comes back, so no SIM-change warning
        DuplicateNumberCheckTask check = new DuplicateNumberCheckTask(new y_2(host), "0501234567");
        check.executeParallel(new Void[0]);
        for (int i = 0; i < 100 && check.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowDialog.getLatestDialog());

        // No key comes back: the error alert, and no key stored
        FaxApi.ensureAuthKey(host);
        AlertDialog keyAlert = awaitAlert(null);
        assertEquals(host.getString(R.string.auth_key_error_message), message(keyAlert));
        assertEquals("", AppUtils.getStringPref("AuthKey"));

    }

    @Test
    public void releaseClearsTheNumberAndKey() throws Exception {
        AppUtils.getPreferences().edit().putString("050xNo", "0501234567").putString("AuthKey", "key").apply();
        com.ellelio.mobilefax.MainActivity activity = startMain();
        MainFragment main = (MainFragment) activity.getFragment(activity.indexOfTab(activity.noticeTabId));
        Dialog before = ShadowDialog.getLatestDialog();

        // The release reaches HttpClient, fails, and still clears the number and the key
        new DialogClickListener(main, 3).onClick(null, DialogInterface.BUTTON_POSITIVE);
        AlertDialog released = awaitAlert(before);
        assertEquals(activity.getString(R.string.erase_number_msg), message(released));
        assertEquals("", AppUtils.getStringPref("050xNo"));
        assertEquals("", AppUtils.getStringPref("AuthKey"));
    }
}
