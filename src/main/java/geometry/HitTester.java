package geometry;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.crop2.DrawingBoardView;

import com.google.android.gms.internal.measurement.f1_2;

/**
 * Tells a tap from a drag on a board view.
 */
public final class HitTester {
    /** Whether the gesture ending with touch stayed within the touch slop of its down point. */
    public static boolean isOverBoard(DrawingBoardView view, float startX, float startY, f1_2 touch) {
        float[] position = (float[]) touch.u;
        float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() / view.getZoomScale();
        float dx = position[MotionEvent.AXIS_X] - startX;
        float dy = position[MotionEvent.AXIS_Y] - startY;
        return dx * dx + dy * dy <= slop * slop;
    }
}
