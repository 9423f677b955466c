package com.google.android.material.datepicker;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.main.AdFragment;

/**
 * Click listener of several kinds. Kind 1 is the backup dialog's OK when space is short: it closes
 * the dialog and opens the storage settings; kind 2 opens the app's store page for the update.
 */
public final class k_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public k_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
                dialog.getContext().startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                return;
            }
            default: {
                AdFragment fragment = (AdFragment) target;
                fragment.n0(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + view.getContext().getPackageName())));
            }
        }
    }
}
