/*
 * Checks that FaxCoverViewer hands the cover form back only when it has changed. A helper thread
 * stands in for the page script, answering through the bridge with new field values, while the
 * test finishes the activity and runs the main looper until it is finishing. The result depends on
 * whether those answers differ from the data the viewer was started with.
 */
package com.ellelio.mobilefax.ImageViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.crop.FaxCoverBridge;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The filled cover form goes back to the sender as CoverData. */
@RunWith(RobolectricTestRunner.class)
public class FaxCoverViewerTest {

    /** Plays the page's script: whenever the viewer asks for the form, the form answers. */
    static Thread answerForm(FaxCoverBridge bridge, String toFax) {
        // Polls every 5 ms until interrupted; an interrupt during the sleep ends the thread
        // through the catch.
        Thread page = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // Answers only once coverData is set and the lock's t reads 1; until both hold, it
                // keeps polling.
                if (bridge.jsLock.t == 1 && bridge.coverData != null) {
                    bridge.faxCoverData("tofax", toFax);
                    bridge.faxCoverData("message", "Two pages follow.");
                    // finishJavaScript follows both field values.
                    bridge.finishJavaScript();
                    // wakes the main thread's queue, as the page's own messages would
                    new Handler(Looper.getMainLooper()).post(() -> { });
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        page.start();
        return page;
    }

    /** Opens the form with the data given before and finishes it while the page answers, after a trip to the background if asked. */
    static FaxCoverViewer finishForm(String toFaxBefore, String messageBefore, boolean background) throws Exception {
        HashMap<String, String> before = new HashMap<>();
        before.put("tofax", toFaxBefore);
        before.put("message", messageBefore);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaxCoverViewer.class)
                .putExtra("coverData", before);
        ActivityController<FaxCoverViewer> controller = Robolectric.buildActivity(FaxCoverViewer.class, intent).setup();
        FaxCoverViewer viewer = controller.get();

        // Started after setup so that the web view's bridge already exists.
        Thread page = answerForm(viewer.coverWebView.jsInterface, "03-9999-0000");
        try {
            if (background) {
                // With background set, the viewer goes through pause, state save, stop, restart
                // and resume before finishing, checking that the form still reaches the result
                // after that trip.
                controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
            }
            // finish starts the exchange; the loop idles the main looper every 10 ms, up to 1000
            // times, until isFinishing.
            viewer.finish();
            for (int i = 0; i < 1000 && !viewer.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Interrupting in finally stops the thread even when the wait throws.
            page.interrupt();
        }
        assertTrue(viewer.isFinishing());
        return viewer;
    }

    @Test
    public void aChangedFormIsHandedBack() throws Exception {
        // Runs once without and once with the trip to the background.
        for (boolean background : new boolean[]{false, true}) {
            // The starting values differ from what the page answers, so the form counts as
            // changed.
            FaxCoverViewer viewer = finishForm("03-1111-2222", "", background);

            assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
            HashMap data = (HashMap) shadowOf(viewer).getResultIntent().getSerializableExtra("CoverData");
            assertEquals("03-9999-0000", data.get("tofax"));
            assertEquals("Two pages follow.", data.get("message"));
        }
    }

    @Test
    public void anUnchangedFormHandsNothingBack() throws Exception {
        // The starting values equal the page's answer, so nothing changed: the result is
        // RESULT_CANCELED with no intent.
        FaxCoverViewer viewer = finishForm("03-9999-0000", "Two pages follow.", false);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
        assertNull(shadowOf(viewer).getResultIntent());
    }
}
