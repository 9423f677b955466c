package tooltip;

import android.view.View;

import app.ui.TooltipPopup;

/**
 * Shows a button's tooltip text in a popup over the button for a few seconds.
 */
public final class TooltipHelper {
    public static void showTooltip(View anchor, CharSequence text) {
        new TooltipPopup(anchor.getContext()).show(text, anchor, anchor, 2500L);
    }
}
