package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel listener of a dialog shown in a context; the kind picks the action.
 */
public final class DialogContextListener implements DialogInterface.OnCancelListener {
    public final Context context;
    public final int kind;

    public DialogContextListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
        // No auth key could be had: the activity can't go on and closes.
        case 1:
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            break;
        }
    }
}
