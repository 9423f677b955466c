/*
 * An icon that clears its EditText and reopens the soft keyboard when clicked. On a layout change
 * it moves the EditText into a new RelativeLayout at the same index and with the same params, adds
 * itself positioned against the field, and sets the field's right padding to its own measured
 * width so text doesn't run under it. The editText field must be set before any layout change or
 * click reaches this view.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellelio.mobilefax.R;

public final class EditTextClearIcon extends ImageView implements View.OnLayoutChangeListener {
    public EditText editText;

    @Override // android.view.View
    public final boolean performClick() {
        this.editText.setText("");
        this.editText.requestFocus();
        ((InputMethodManager) this.editText.getContext().getSystemService("input_method")).showSoftInput(this.editText, 1);
        return false;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // In the layout editor it only sets a drawable on the field and zeroes the right padding,
        // without re-parenting anything.
        if (isInEditMode()) {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_item_sel, 0);
            this.editText.setPadding(this.editText.getPaddingLeft(), this.editText.getPaddingTop(), 0, this.editText.getPaddingBottom());
            return;
        }
        ViewGroup editTextParent = (ViewGroup) this.editText.getParent();
        // A null parent means the icon has not been placed yet, so the wrapping runs once; after
        // the icon is added, later layout changes skip it.
        if (getParent() == null) {
            ViewGroup.LayoutParams layoutParams = this.editText.getLayoutParams();
            int index = editTextParent.indexOfChild(this.editText);
            editTextParent.removeView(this.editText);
            ViewGroup container = new RelativeLayout(getContext());
            editTextParent.addView(container, index, layoutParams);
            layoutParams.width = -1;
            container.addView(this.editText, layoutParams);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            int editTextId = this.editText.getId();
            // The three rules reference the field's id, so the field needs an id for the icon to
            // be placed against it.
            params.addRule(7, editTextId);
            params.addRule(6, editTextId);
            params.addRule(8, editTextId);
            container.addView(this, params);
            // Measuring here gives a width before the icon's first layout pass, and that width
            // becomes the field's right padding.
            measure(0, 0);
            int width = getMeasuredWidth();
            this.editText.setPadding(this.editText.getPaddingLeft(), this.editText.getPaddingTop(), width, this.editText.getPaddingBottom());
        }
    }

    public EditTextClearIcon(Context context) {
        super(context);
    }
}
