package app.task;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ui.DropDownPopup;

/**
 * Posted view task: kind 1 focuses a dialog's field and opens the keyboard; kind 2 shows a
 * DropDownPopup again once its list is laid out.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object view;

    public DispatchRunnable(Object target, int kind, Object view) {
        this.target = target;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                EditText editText = (EditText) this.view;
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            } break;
            default:
                DropDownPopup.callSuperShow((DropDownPopup) this.target);
                break;
        }
    }
}
