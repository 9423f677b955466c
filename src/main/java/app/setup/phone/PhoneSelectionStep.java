/*
 * A wizard step that lets the user pick one of the server-provided numbers from a radio group. It
 * fetches the list with ServerLookupTask when nothing is checked yet, and verifies a new pick with
 * ResourceAuthTask before moving on to PhoneSaveStep.
 */
package app.setup.phone;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelio.mobilefax.R;

public final class PhoneSelectionStep extends WizardStep {
    public static PhoneSelectionStep instance;

    @Override
    public final View createView() {
        return LayoutInflater.from(context).inflate(R.layout.setup_card_phone_select, null);
    }

    @Override
    public final void loadData() {
        if (TextUtils.isEmpty(
                getSelectedNumber())) {
            new ServerLookupTask(this, 0).executeParallel(new Void[0]);
        }
    }

    @Override
    public final WizardStep nextStep() {
        String selectedNumber = getSelectedNumber();
        if (TextUtils.isEmpty(selectedNumber)) {
            loadData();
            return this;
        }
        // A pick already verified as confirmedNumber advances at once. Otherwise the task runs and
        // this step stays; on success the task clicks forward, so this method runs again and takes
        // this branch.
        if (!TextUtils.isEmpty(confirmedNumber) && TextUtils.equals(confirmedNumber, selectedNumber)) {
            if (PhoneSaveStep.instance == null) {
                PhoneSaveStep.instance = new PhoneSaveStep();
            }
            return PhoneSaveStep.instance;
        }
        new ResourceAuthTask(this).executeParallel(new String[]{selectedNumber});
        return this;
    }

    @Override
    public final void prepare() {
        highlightStep(2);
    }

    public final String getSelectedNumber() {
        RadioGroup group = rootView.findViewById(R.id.phone_group);

        // With nothing checked, the group reports -1, for which findViewById returns null, so this
        // method returns null.
        TextView selected = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
        if (selected == null) {
            return null;
        } else {
            return PhoneNumberUtils.stripSeparators(selected.getText().toString());
        }
    }
}
