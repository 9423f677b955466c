/*
 * A ListPopupWindow whose setWidth also shifts the horizontal offset left by half the width, and
 * whose first show posts a DispatchRunnable against the list once it has items.
 */
package app.ui;

import android.content.Context;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import app.task.DispatchRunnable;

public final class DropDownPopup extends ListPopupWindow {
    public int horizontalOffset;
    public boolean hasScrolled;

    // Calls ListPopupWindow.show() directly, bypassing this class's override.
    public static void callSuperShow(DropDownPopup popup) {
        popup.superShow();
    }

    @Override // android.widget.ListPopupWindow
    public final void setWidth(int width) {
        // Starts from the horizontalOffset field, not the current offset, so with horizontalOffset
        // 100 and width 60 the offset becomes 70, and repeated calls don't accumulate.
        setHorizontalOffset(this.horizontalOffset - (width / 2));
        super.setWidth(width);
    }

    @Override // android.widget.ListPopupWindow
    public final void show() {
        super.show();
        // hasScrolled limits this to the first show; an empty list still sets it, so no later show
        // posts.
        if (!this.hasScrolled) {
            this.hasScrolled = true;
            ListView list = getListView();
            if (list.getCount() > 0) {
                list.post(new DispatchRunnable(this, 2, list));
            }
        }
    }

    public DropDownPopup(Context context) {
        super(context);
    }

    private void superShow() {
        super.show();
    }
}
