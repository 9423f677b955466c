package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/* Forwards checked changes to the chip's internal listener, if one is set. */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read on every change, so a listener set on the chip later is still reached; with none
        // set the change is dropped.
        CompoundButton.OnCheckedChangeListener inner = chip.A_3;
        if (inner != null) {
            inner.onCheckedChanged(buttonView, isChecked);
        }
    }

}
