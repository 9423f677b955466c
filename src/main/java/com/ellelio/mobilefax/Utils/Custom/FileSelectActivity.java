/*
 * Shows a titled file picker dialog as soon as this fragment is created. Cancelling the dialog
 * calls one listener, and a chosen file goes to the callback.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.os.Bundle;

import androidx.fragment.app.DialogDismissListener;

import com.ellelio.mobilefax.R;
import com.google.android.gms.internal.ads.FilePickerCallback;

import app.ui.BaseFaxFragment;
import app.ui.FilePickerDialog;

public class FileSelectActivity extends BaseFaxFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FilePickerDialog dialog = new FilePickerDialog(this);
        dialog.setTitle(R.string.title_filepicker);
        dialog.show();

        // The cancel listener and callback are attached after show(), so they must be in place
        // before the user can act on the dialog.
        dialog.setOnCancelListener(new DialogDismissListener(this, 8));
        dialog.callback = new FilePickerCallback(this, dialog);
    }
}
