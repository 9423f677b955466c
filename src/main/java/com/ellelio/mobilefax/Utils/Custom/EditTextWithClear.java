/*
 * Makes an EditText that gets a clear icon when it is constructed. The static addClearButton can
 * fit the same icon to any EditText: it builds the icon, links it to the field and registers it as
 * the field's layout-change listener. The back-key and back-listener hooks make no change beyond
 * the platform behaviour.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellelio.mobilefax.R;

import app.ui.EditTextClearIcon;
import app.ui.OnBackPressedListener;

public class EditTextWithClear extends EditText {

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        addClearButton(context, this);
    }

    public void setOnBackPressedListener(OnBackPressedListener backListener) {
        // Ignore
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getAction();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Sets the icon's content description from the clear string resource for accessibility; the
     * icon then reacts to each layout change of the field.
     */
    public static void addClearButton(Context context, EditText editText) {
        EditTextClearIcon clear = new EditTextClearIcon(context);
        clear.editText = editText;
        clear.setContentDescription(context.getText(R.string.clear));
        clear.setScaleType(ImageView.ScaleType.CENTER);
        clear.setImageResource(R.drawable.ic_clear_text);
        clear.setClickable(true);
        editText.addOnLayoutChangeListener(clear);
    }
}
