/*
 * Backs a list with one row per entry of sign.signs plus a trailing row for adding a sign. Sign
 * rows are ImageViews showing the entry of sign.signDrawables at the same position. The trailing
 * row is a centred TextView on an inset list_item_sel background. Both kinds of row are 50 dp tall
 * with 8 dp side padding.
 */
package sign;

import androidx.core.content.ContextCompat;
import app.resources.DrawableLoader;
import app.util3.UiUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.DrawSign.DrawSign;

/* Adapter that displays a list of signs (image views) and an entry for adding a new one. */
public final class SignImageAdapter extends ArrayAdapter {

    public final DrawSign sign;
    /**
     * Only the row whose position equals this value is highlighted; a value outside 0 to
     * signs.length - 1 highlights none.
     */
    public final int selectedIndex;

    public SignImageAdapter(DrawSign sign, Context context, int selectedIndex) {
        super(context, 0);
        this.sign = sign;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final int getCount() {
        return sign.signs.length + 1; // include the add new sign at the end
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 8 dp in pixels, shared by the background inset and the row padding.
        int padding8 = UiUtils.dpToPx(null, 8.0F);
        // Views are built when none is recycled or the recycled one is of the other kind; every
        // sign row then gets the image and highlight for its position.
        if (convertView == null || (convertView instanceof ImageView) != (position < sign.signs.length)) {
            if (position < sign.signs.length) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                convertView = iv;
            } else {
                TextView tv = new TextView(parent.getContext());
                tv.setText(R.string.sign_add_new);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                tv.setGravity(Gravity.CENTER);
                Drawable bg = DrawableLoader.getDrawable(sign, R.drawable.list_item_sel);
                tv.setBackground(new InsetDrawable(bg, padding8, 0, padding8, 0));
                convertView = tv;
            }
            View finalConvertView = convertView;
            finalConvertView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtils.dpToPx(null, 50.0F)
            ));
            finalConvertView.setPadding(padding8, 0, padding8, 0);
        }
        if (position < sign.signs.length) {
            ImageView iv = (ImageView) convertView;
            // signDrawables is read by the same index as signs, so it must be at least as long.
            iv.setImageDrawable(sign.signDrawables[position]);
            if (position == selectedIndex) {
                // The mask keeps the colour's RGB and ANDs its alpha with 0x20: 0xFF3366CC becomes
                // 0x203366CC, a faint tint.
                iv.setBackgroundColor(ContextCompat.getColor(sign, R.color.menu_selected) & 0x20ffffff);
            } else {
                // Clearing is needed because a recycled ImageView may still carry an earlier row's
                // highlight.
                iv.setBackground(null);
            }
        }
        return convertView;
    }
}
