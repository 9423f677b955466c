package app.crop;

import android.content.DialogInterface;

/**
 * Cancelling the dialog leaves the viewer as it is.
 */
public final class CropCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Nothing to do when the dialog is cancelled
    }
}
