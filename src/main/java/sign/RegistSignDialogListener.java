/*
 * The action is fixed by the which field given at construction, not by the button index passed to
 * onClick, so the same action runs whichever dialog button triggers it.
 */
package sign;

import android.content.DialogInterface;

import com.ellelio.mobilefax.DrawSign.RegistSign;

/* Button handler for a RegistSign dialog: kind 0 saves, any other kind closes the screen. */
public final class RegistSignDialogListener implements DialogInterface.OnClickListener {

    public final int which;
    public final RegistSign sign;

    public RegistSignDialogListener(RegistSign sign, int which) {
        this.which = which;
        this.sign = sign;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RegistSign sign = this.sign;
        switch (this.which) {
            case 0:
                int request = RegistSign.FIRST_SIGN;
                sign.startSave();
                return;
            default:
                request = RegistSign.FIRST_SIGN;
                sign.finish();
        }
    }

}
