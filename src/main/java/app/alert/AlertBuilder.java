/*
 * AlertDialog builder that carries an extra AlertParams object and copies its settings onto the
 * builder in create, just before the dialog is built.
 */
package app.alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.compat.AlertParams;

/**
 * appcompat's AlertDialog.Builder with its parameters open to the callers as params.
 */
public class AlertBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        super(context);
    }

    public AlertBuilder(Context context, int theme) {
        super(context, theme);
    }

    @Override // androidx.appcompat.app.AlertDialog.Builder
    public AlertDialog create() {
        // Because the params are applied here, any change made to them before create still takes
        // effect.
        this.params.apply(this);
        return super.create();
    }
}
