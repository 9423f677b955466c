package chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

/* Takes the outline from the chip's drawable, or a transparent one if it has none. */
public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ChipDrawable ripple = (ChipDrawable) this.chip.getChipDrawable();
        // With no w there is nothing to trace, so an outline alpha of 0 keeps the view from
        // casting a shadow.
        if (ripple != null) {
            ripple.getOutline(outline);
        } else {
            outline.setAlpha(0.0F);
        }
    }
}
