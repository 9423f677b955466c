/*
 * Font-retrieval callback whose reaction depends on the kind passed in. For kind 0, a retrieved
 * font makes the Chip set its text again and lay itself out. For other kinds, the ActivityHolder
 * is marked ready and the object held by its ref is refreshed. Failure is ignored for kind 0 and
 * triggers the same refresh for other kinds.
 */
package chip;

import android.graphics.Typeface;

import appearance.ActivityHolder;
import appearance.KUIButtonBehavior;

import com.google.android.material.chip.Chip;

import font.FontCallback;

/* Kind 0 targets a Chip, any other kind targets an ActivityHolder. */
public final class ChipCallback extends FontCallback {

    public final int kind;
    /**
     * Cast to Chip or to ActivityHolder according to kind, so the two constructor arguments must
     * agree.
     */
    public final Object target;

    public ChipCallback(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                ActivityHolder holder = (ActivityHolder) this.target;
                holder.ready = true;
                KUIButtonBehavior button = (KUIButtonBehavior) holder.ref.get();
                // ready is set even when the ref yields null; only the layout refresh and redraw
                // are skipped.
                if (button != null) {
                    SendOptions ripple = (SendOptions) button;
                    ripple.refreshLayout();
                    ripple.invalidateSelf();
                }
                break;
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                SendOptions delegate = chip.w;
                // The text is set again before layout and redraw are requested: the delegate's
                // customText when hasCustomText is true, and otherwise the chip's current text.
                chip.setText(delegate.hasCustomText ? delegate.customText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A font resolved synchronously leaves the holder untouched; only an asynchronous
                // result marks it ready and refreshes it.
                if (!fontResolvedSynchronously) {
                    ActivityHolder holder = (ActivityHolder) this.target;
                    holder.ready = true;
                    KUIButtonBehavior button = (KUIButtonBehavior) holder.ref.get();
                    if (button != null) {
                        SendOptions ripple = (SendOptions) button;
                        ripple.refreshLayout();
                        ripple.invalidateSelf();
                        return;
                    }
                }
        }
    }

    private void ignoreFontUpdate(int reason) {
    }
}
