/*
 * A background task that fetches the device number through ViewUtils.fetchNumber. Back on the UI
 * thread, it shows a SIM-change dialog when that number is non-empty and differs from the number
 * given at construction.
 */
package app.setup.phone;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.y_2;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.R;

import app.compat.DialogClickListener;
import app.ui.BaseTask;
import app.ui.DialogBuilder;

public final class DuplicateNumberCheckTask extends BaseTask {
    public final String currentNumber;
    public final y_2 ownerFragment;

    public DuplicateNumberCheckTask(y_2 fragment, String number) {
        ownerFragment = fragment;
        currentNumber = number;
    }

    @Override
    public final Object doInBackground(Object[] parameters) {
        Void[] unused = (Void[]) parameters;
        return ViewUtils.fetchNumber();
    }

    @Override
    public final void onPostExecute(Object result) {
        String phoneNumber = (String) result;
        // A null or empty result, or one equal to currentNumber, ends the task without any dialog.
        if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.equals(currentNumber)) {
            y_2 fragment = ownerFragment;
            Activity activity = (MainActivity) fragment.s;
            // Casting null to MainActivity succeeds, so this check covers both a missing activity
            // and one that is finishing, where no dialog should be attached.
            if (activity != null && !activity.isFinishing()) {

                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.msg_sim_change);
                builder.setMessage(R.string.msg_sim_change_body);
                builder.setNegativeButton(android.R.string.ok, new DialogClickListener(fragment, 4));
                androidx.fragment.app.DialogDismissListener cancelListener = new androidx.fragment.app.DialogDismissListener(fragment, 5);
                builder.params.onCancelListener = cancelListener;
                builder.showDialog();
            }
        }
    }
}
