/*
 * Relative layout that shows each touch reaching its intercept step to a GestureTracker built with
 * three caller-supplied texts. It returns false, so child views still receive every event. Setting
 * locked hides touches from the tracker without changing how children get events.
 */
package app.request;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.compat.GestureTracker;

public final class TouchInterceptLayout extends RelativeLayout {
    public final GestureTracker gestureHandler;
    /**
     * When true, touches are no longer passed to the tracker.
     */
    public boolean locked;

    public TouchInterceptLayout(Context context, String primaryText, String secondaryText, String tertiaryText) {
        super(context);
        GestureTracker tracker = new GestureTracker(context);
        tracker.primaryText = primaryText;
        this.gestureHandler = tracker;
        tracker.secondaryText = secondaryText;
        tracker.tertiaryText = tertiaryText;
    }

    // Only observes touches for the tracker; never intercepts them.
    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.locked) {
            return false;
        }
        this.gestureHandler.handleTouch(motionEvent);
        return false;
    }
}
