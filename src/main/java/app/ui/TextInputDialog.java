/*
 * A text-entry dialog built from the dialog_text_input layout, with an optional message above the
 * field. show attaches the view and OK and Cancel buttons, then after super.show replaces the
 * buttons' click handling with DialogButtonClickListener, so OK no longer auto-dismisses. OK and a
 * key-up of code 66 both reach confirmListener, which decides whether to dismiss. dismiss hides
 * the soft keyboard first, and showError, shake and setPasswordMode adjust the same dialog after
 * it is created.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.anim.AnimatorUpdateDispatcher;
import app.task.DispatchRunnable;
import app.util3.MessageDialog;
import app.util3.UiUtils;
import com.ellelio.mobilefax.R;

public final class TextInputDialog extends MessageDialog implements DialogInterface.OnKeyListener {
    public OnConfirmListener confirmListener = null;
    public final Context context;
    public final View view;

    @Override // android.app.Dialog
    public final void show() {
        setView(this.view);
        TextView textView = (TextView) this.view.findViewById(R.id.input_message);
        // Visibility is picked from whether the message text is empty, the same check setMessage
        // makes after changing the text.
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? 8 : 0);
        // Null listeners here only create the buttons; handlers are attached after super.show
        // because getButton returns the buttons only once the dialog has been shown.
        setButton(-1, this.context.getText(android.R.string.ok), (DialogInterface.OnClickListener) null);
        setButton(-2, this.context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        setCanceledOnTouchOutside(false);
        super.show();
        getButton(-1).setOnClickListener(new DialogButtonClickListener(this, 0));
        getButton(-2).setOnClickListener(new DialogButtonClickListener(this, 1));
        setOnKeyListener(this);

        // Width is 80% of the display width, so 1080 px gives 864; the height wraps the content.
        int width = (UiUtils.getDisplayWidth() * 8) / 10;
        getWindow().setLayout(width, -2);

        EditText editText = (EditText)this.view.findViewById(R.id.input_text);
        // The field is handed to a DispatchRunnable posted on the field's own queue, so that code
        // runs after the dialog has been laid out.
        editText.post(new DispatchRunnable(this, 1, editText));
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        // The keyboard is hidden through the field's window token while the window still exists;
        // confirm handlers that call dismiss get this too.
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
        EditText inputEdit = (EditText)this.view.findViewById(R.id.input_text);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        super.dismiss();
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        // Acts only on key-up of code 66, so one press confirms once; every other key returns
        // false and goes on to default handling.
        if (event.getAction() == 1 && keyCode == 66 && this.confirmListener != null) {
            this.confirmListener.onConfirm(this);
            result = true;
        }
        return result;
    }

    @Override // app.util3.MessageDialog
    public final void setMessage(CharSequence message) {
        TextView textView = (TextView) this.view.findViewById(R.id.input_message);
        textView.setText(message);

        TextView inputTextView = (TextView) this.view.findViewById(R.id.input_message);
        inputTextView.setVisibility(TextUtils.isEmpty(inputTextView.getText()) ? 8 : 0);
    }

    public final void showError(int status) {
        Resources resources = context.getResources();
        // Replaces the message with the password-error string, which setMessage then makes
        // visible.
        setMessage(resources.getText(R.string.input_password_error));
    }

    public final void shake() {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // A cycle interpolator of 3 makes the value swing back and forth three times over 300 ms;
        // each update goes to an AnimatorUpdateDispatcher holding the window attributes.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.1f);
        animator.setInterpolator(new CycleInterpolator(3.0f));
        animator.setDuration(300L);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 3, params));
        animator.start();
    }

    public final void setPasswordMode() {
        EditText editText = getEditText();
        editText.setSingleLine();
        editText.setInputType(145);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Password mode widens the dialog to 90% of the display width, so 1080 px gives 972.
        int width = (UiUtils.getDisplayWidth() * 9) / 10;
        getWindow().setLayout(width, -2);
    }

    public final EditText getEditText() {
        EditText editText = (EditText)this.view.findViewById(R.id.input_text);
        return editText;
    }

    public TextInputDialog(Context context) {
        super(context, 0);
        this.context = context;
        // Inflated once with no parent; show, setMessage and getEditText all look up their views
        // inside it.
        this.view = getLayoutInflater().inflate(R.layout.dialog_text_input, null);
    }
}
