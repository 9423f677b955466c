package androidx.fragment.app;

import android.app.Activity;
import android.content.DialogInterface;

import app.compat.DialogClickListener;
import app.main.MainFragment;
import com.ellelio.mobilefax.MainActivity;

/**
 * Cancel and dismiss listener of several dialogs; the kind picks the action and the type of data.
 */
public final class DialogDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final Object data;
    public final int kind;

    public DialogDismissListener(Object data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        onDismiss(dialog);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
        // The number was released: sign up again.
        case 4:
            Activity activity = ((MainFragment) data).A();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).checkSignUp();
            }
            break;
        // The SIM-change warning was cancelled: the same as its button.
        case 5:
            new DialogClickListener(data, 4).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            break;
        // The file picker was cancelled.
        case 8:
            ((Activity) data).finish();
            break;
        }
    }
}
