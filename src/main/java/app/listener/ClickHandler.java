package app.listener;

import android.view.View;

import app.setup.phone.PhoneNumberInputStep;

/**
 * Click listener; kind 4 toggles a PhoneNumberInputStep's agree box from its label.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 4) {
            ((PhoneNumberInputStep) this.target).agreeCheckBox.toggle();
        }
    }
}
