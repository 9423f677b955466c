package androidx.appcompat.view.menu;

import android.view.ViewTreeObserver;

import app.ui.TooltipPopup;

/**
 * Global layout listener; kind 2 keeps a TooltipPopup placed at its anchor when the layout
 * changes.
 */
public final class TooltipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public TooltipLayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.kind == 2) {
            ((TooltipPopup) this.target).updatePosition();
        }
    }
}
