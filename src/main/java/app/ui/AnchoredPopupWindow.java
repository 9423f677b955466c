/*
 * A PopupWindow that dismisses itself when the view it was shown against leaves its window. Each
 * show variant first displays the popup through PopupWindow, then registers the popup as an
 * attach-state listener on the parent or anchor view. A later show moves that registration to the
 * new view, and attaching again does nothing when the view detaches.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

public class AnchoredPopupWindow extends PopupWindow implements View.OnAttachStateChangeListener {
    public View anchor = null;

    /**
     * Unregisters from the previous view before registering on the new one, so at most one view
     * holds this listener at a time; passing null only drops the old registration.
     */
    public final void attachAnchor(View anchor) {
        if (this.anchor != null) {
            this.anchor.removeOnAttachStateChangeListener(this);
        }
        this.anchor = anchor;
        if (this.anchor != null) {
            this.anchor.addOnAttachStateChangeListener(this);
        }
    }

    @Override // android.widget.PopupWindow
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        attachAnchor(parent);
    }

    @Override // android.widget.PopupWindow
    public final void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        attachAnchor(anchor);
    }

    @Override // android.widget.PopupWindow
    public final void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        attachAnchor(anchor);
    }

    @Override // android.widget.PopupWindow
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        attachAnchor(anchor);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        dismiss();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
    }

    public AnchoredPopupWindow(int width, int height) {
        super(width, height);
    }

    public AnchoredPopupWindow(View contentView) {
        super(contentView);
    }
}
