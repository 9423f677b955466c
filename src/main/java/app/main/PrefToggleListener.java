/*
 * Saves a switch's new checked state as a boolean preference: which 0 writes cropImageAuto.
 */
package app.main;

import android.widget.CompoundButton;

import app.util3.AppUtils;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;

    public PrefToggleListener(int which) {
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (which) {
            case 0 :
                AppUtils.putBooleanPref("cropImageAuto", z);
                return;
            // Covers 1 and every other value, all writing callHistoryPopup.
            default :
                AppUtils.putBooleanPref("callHistoryPopup", z);
                return;
        }
    }
}
