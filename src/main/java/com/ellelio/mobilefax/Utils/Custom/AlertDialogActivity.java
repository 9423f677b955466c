package com.ellelio.mobilefax.Utils.Custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * A window of its own that shows the "title" and "message" extras in a dialog and closes with it.
 */
public class AlertDialogActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setMessage(getIntent().getStringExtra("message"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
