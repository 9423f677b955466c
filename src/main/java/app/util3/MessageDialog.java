/*
 * Static factory for a titled message dialog with one positive button, built through
 * DialogBuilder; the constructor passes context and theme id to AlertDialog.
 */
package app.util3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.ui.DialogBuilder;

public abstract class MessageDialog extends AlertDialog {
    public static final int defaultCode;
    public static final int defaultFlags = 0;

    static {
        defaultCode = 0;
    }

    /**
     * Sets the title and message on the builder's params, wires the listener to the positive
     * button and returns whatever showDialog yields.
     */
    public static AlertDialog createMessageDialog(Context context, String str, String str2, DialogInterface.OnClickListener onClickListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.params.title = str;
        dialogBuilder.params.message = str2;
        dialogBuilder.setPositiveButton(17039370, onClickListener);
        return dialogBuilder.showDialog();
    }

    public MessageDialog(Context context, int i) {
        super(context, i);
    }
}
