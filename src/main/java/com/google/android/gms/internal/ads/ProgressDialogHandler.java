/*
 * Runs on the looper it is given. For a dialog passed as target, it turns the bar's raw progress
 * and max into the dialog's two text views. Any kind other than 2 ignores every message.
 */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ui.ProgressDialog;

/**
 * Main-thread handler; kind 2 writes a ProgressDialog's count ("format" of progress and max) and
 * percent from its bar.
 */
public final class ProgressDialogHandler extends Handler {
    public final Object target;
    public final int kind;

    public ProgressDialogHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.kind != 2) {
            return;
        }
        ProgressDialog dialog = (ProgressDialog) this.target;
        // Both values use integer division by 10000, so a bar at 59999 of 100000 shows 5 of 10,
        // and the percent view gets 0.5.
        int progress = dialog.progressBar.getProgress() / 10000;
        int max = dialog.progressBar.getMax() / 10000;
        if (dialog.format != null) {
            dialog.countView.setText(String.format(dialog.format, progress, max));
        } else {
            dialog.countView.setText("");
        }
        if (dialog.percentFormat != null && max > 0) {
            dialog.percentView.setText(dialog.percentFormat.format((double) progress / max));
        } else {
            dialog.percentView.setText("");
        }
    }
}
