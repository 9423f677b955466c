package app.compat;

import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

/**
 * The open parameters of an AlertBuilder (the appcompat builder keeps its own private). Fields left
 * null leave the builder's own settings as they are.
 */
public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;

    public final void apply(AlertDialog.Builder builder) {
        if (this.title != null) {
            builder.setTitle(this.title);
        }
        if (this.message != null) {
            builder.setMessage(this.message);
        }
        if (this.adapter != null) {
            builder.setAdapter(this.adapter, this.onClickListener);
        }
        if (this.onCancelListener != null) {
            builder.setOnCancelListener(this.onCancelListener);
        }
        if (this.onDismissListener != null) {
            builder.setOnDismissListener(this.onDismissListener);
        }
    }
}
