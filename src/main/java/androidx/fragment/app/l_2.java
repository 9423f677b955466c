package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

import app.compat.ActivityRef;

/**
 * The real DialogFragment under the name the code uses: onCreateDialog calls p0, and z0 holds the
 * dialog it made.
 */
public class l_2 extends DialogFragment {

    /** mDialog */
    public Dialog z0;

    /** getActivity */
    public final ActivityRef A() {
        return (ActivityRef) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        z0 = p0();
        return z0;
    }

    /** onCreateDialog */
    public Dialog p0() {
        return super.onCreateDialog(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        z0 = null;
    }

    /** dismissInternal, through the public dismiss calls */
    public final void o0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
