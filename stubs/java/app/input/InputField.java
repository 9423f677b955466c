// Minimal stand-in for the text field that SwitchRunnable kind 3 fades in and focuses.
package app.input;

import android.content.Context;
import android.widget.EditText;

public class InputField extends EditText {
    public InputField(Context context) {
        super(context);
    }
}
