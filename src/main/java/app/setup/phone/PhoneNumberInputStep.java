/*
 * A wizard step where the user types a number and may tick an agreement box. createView builds the
 * field with a formatting watcher and a FloatingHintWatcher and prefills any stored number.
 * nextStep either accepts the typed number as confirmedNumber when it matches the fetched
 * savedNumber, or routes to number selection or to the save step. prepare draws attention to the
 * agreement label or error.
 */
package app.setup.phone;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;

import app.device.TraceFlags;
import app.listener.ClickHandler;
import app.request.DispatchTask;
import app.ui.PhoneNumberWatcher;

public final class PhoneNumberInputStep extends WizardStep {
    public static PhoneNumberInputStep instance;
    public EditText numberInput;
    public CheckBox agreeCheckBox;

    @Override
    public final View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.setup_card_phone_input, null);
        numberInput = (EditText) view.findViewById(R.id.phone_number);

        agreeCheckBox = (CheckBox) view.findViewById(R.id.phone_agree);

        EditText input = numberInput;
        input.addTextChangedListener(new PhoneNumberWatcher());

        // The watcher receives the field's starting text size, scale, letter spacing, hint and
        // drawables before any text arrives, plus the floating size from the setup_floating_text
        // dimension.
        FloatingHintWatcher fitWatcher = new FloatingHintWatcher();
        fitWatcher.editText = input;
        fitWatcher.originalTextSize = input.getTextSize();
        fitWatcher.originalScaleX = input.getTextScaleX();
        fitWatcher.originalLetterSpacing = input.getLetterSpacing();
        fitWatcher.floatingTextSize = MobileFaxApplication.instance.getApplicationContext().getResources().getDimension(R.dimen.setup_floating_text);
        fitWatcher.savedHint = input.getHint();
        fitWatcher.savedDrawables = input.getCompoundDrawables();
        fitWatcher.isFloating = false;
        input.addTextChangedListener(fitWatcher);

        String savedNumber = TraceFlags.getPhoneNumber(context);
        if (!TextUtils.isEmpty(savedNumber)) {
            numberInput.setText(savedNumber);
        }

        view.findViewById(R.id.phone_agree_label).setOnClickListener(new ClickHandler(this, 4));
        return view;
    }

    /**
     * Nothing needs reloading on each visit, because the kept rootView already holds what was
     * typed.
     */
    @Override
    public final void loadData() {

    }

    @Override
    public final WizardStep nextStep() {
        // With the box unchecked, the typed number is accepted only if, once separators are
        // stripped, it equals savedNumber. For example, "012-345" becomes "012345" and must match
        // exactly; a null savedNumber never matches and keeps the user on this step.
        if (!agreeCheckBox.isChecked()) {
            String ph = PhoneNumberUtils.stripSeparators(numberInput.getText().toString());
            if (ph.equals(savedNumber)) {
                confirmedNumber = ph;
            } else {
                showAlert(R.string.msg_verify_number, R.string.erro_no_agree);
                return this;
            }
        }
        // When the box is checked, confirmedNumber is left as it is. It is null after setup starts
        // unless a later step set it, and null leads to PhoneSelectionStep.
        if (TextUtils.isEmpty(confirmedNumber)) {
            if (PhoneSelectionStep.instance == null) {
                PhoneSelectionStep.instance = new PhoneSelectionStep();
            }
            return PhoneSelectionStep.instance;
        }
        if (PhoneSaveStep.instance == null) {
            PhoneSaveStep.instance = new PhoneSaveStep();
        }
        return PhoneSaveStep.instance;
    }

    @Override
    public final void prepare() {
        highlightStep(2);
        if (agreeCheckBox.isChecked()) {
            ViewUtils.startAnimation(rootView.findViewById(R.id.phone_agree_error));
        } else if (numberInput.length() > 0) {
            ViewUtils.startAnimation(rootView.findViewById(R.id.phone_agree_label));
        } else {
            // With an empty field, the DispatchTask is posted on the field rather than run
            // immediately, so it runs on the UI thread after the current work finishes.
            numberInput.post(new DispatchTask(this, 11));
        }
    }
}
