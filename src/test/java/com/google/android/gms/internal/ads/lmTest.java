/*
 * Pins expected results of lm's static calls. One test covers the format names given for each
 * scan-mode radio id and for two raw values. The other counts tooltip shows across repeated long
 * presses while the callback re-enters with a further long click of its own.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.ui.TooltipCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.ellelio.mobilefax.R;

@RunWith(RobolectricTestRunner.class)
public class lmTest {
    /** The scan-mode radio buttons give the page formats whose names go to the server. */
    @Test
    public void radioButtonsMapToNamedPageFormats() {
        assertEquals("DOC1", lm.u(lm.c(R.id.faxDocType1)));
        assertEquals("PHOTO", lm.u(lm.c(R.id.faxDocType2)));
        assertEquals("CARD", lm.u(lm.c(R.id.faxDocType3)));
        assertEquals("DOC1", lm.u(lm.a));
        // The raw values 5 and 0 are fixed expectations: "PDF" and null.
        assertEquals("PDF", lm.u(5));
        assertNull(lm.u(0));
    }

    /** A long press shows the tooltip once, even though showing it long-clicks the view again. */
    @Test
    public void longPressShowsTooltipOnceAndRearmsOnHide() {
        final View view = new View(RuntimeEnvironment.getApplication());
        // The view is placed in a parent layout before the long presses, so it is not a detached
        // view.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        final int[] shown = {0};
        // show counts each call and then long-clicks the anchor again from inside itself,
        // re-entering whatever reacts to long clicks. It then hides at once, so every press goes
        // through a full show-then-hide cycle.
        TooltipCallback callback = new TooltipCallback() {
            @Override
            public void show(View anchor, CharSequence text) {
                shown[0]++;
                anchor.performLongClick();
                hide(anchor, text);
            }

            @Override
            public void hide(View anchor, CharSequence text) {
                lm.a(this, anchor, text);
            }
        };
        lm.b(callback, view, "Send");
        view.performLongClick();
        // One press must give exactly one show even though show long-clicks again; a count of 2
        // here would mean the nested long click was also shown.
        assertEquals(1, shown[0]);
        view.performLongClick();
        // The second press shows again, so hide left the view ready for the next long press.
        assertEquals(2, shown[0]);
    }
}
