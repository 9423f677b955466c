/*
 * A tapped sign row is selected when that slot already has strokes, and otherwise opens
 * registration for that slot. The trailing add row opens registration for slot 0. The popup is
 * dismissed after every tap, so it must be a ListPopupWindow.
 */
package sign;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.ellelio.mobilefax.DrawSign.DrawSign;

import app.ui.DropDownPopup;

public final class SignItemClickListener implements AdapterView.OnItemClickListener {

    public final DrawSign sign;
    public final DropDownPopup popup;

    public SignItemClickListener(DrawSign sign, DropDownPopup popup) {
        this.sign = sign;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        DrawSign sign = this.sign;
        if (position < sign.signs.length) {
            if (sign.signs[position].hasSign()) {
                sign.selectSign(position);
            } else {
                sign.startRegistSign(position);
            }
        } else {
            sign.startRegistSign(0);
        }
        ((ListPopupWindow) popup).dismiss();
    }

}
