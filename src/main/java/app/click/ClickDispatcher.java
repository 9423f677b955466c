/*
 * Picks its action by kind; only kind 6 does anything, closing the popup held as target, and every
 * other kind ignores the click.
 */
package app.click;

import android.view.View;

import app.ui.TooltipPopup;

/**
 * Click listener; kind 6 closes the TooltipPopup that was tapped.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 6) {
            ((TooltipPopup) this.target).dismiss();
        }
    }
}
