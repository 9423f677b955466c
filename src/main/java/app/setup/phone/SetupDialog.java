/*
 * A full-screen dialog that renders its fragment's current wizard step once it is attached to its
 * window.
 */
package app.setup.phone;

import android.app.Dialog;

import com.ellelio.mobilefax.R;

import app.compat.ActivityRef;

public final class SetupDialog extends Dialog {
    public final SetupDialogFragment owner;

    public SetupDialog(SetupDialogFragment ownerRef, ActivityRef ctx) {
        super(ctx, R.style.FullScreenDialog);
        owner = ownerRef;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        owner.showCurrentStep();
    }
}
