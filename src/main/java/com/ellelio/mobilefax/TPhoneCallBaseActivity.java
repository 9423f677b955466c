/*
 * Forwards its launch intent, with its action, data and extras, to MainActivity and then closes
 * itself.
 */
package com.ellelio.mobilefax;

import android.content.Intent;
import android.os.Bundle;

import app.compat.ActivityRef;

public class TPhoneCallBaseActivity extends ActivityRef {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent err = new Intent(getIntent());
        startActivity(err.setClass(this, MainActivity.class));
        finish();
    }
}
