package chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/* Takes the outline from the chip's drawable, or a transparent one if it has none. */
public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        SendOptions ripple = this.chip.w;
        // With no w there is nothing to trace, so an outline alpha of 0 keeps the view from
        // casting a shadow.
        if (ripple != null) {
            ripple.getOutline(outline);
        } else {
            outline.setAlpha(0.0F);
        }
    }
}
