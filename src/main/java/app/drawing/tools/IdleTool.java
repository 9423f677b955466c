package app.drawing.tools;

import com.google.android.gms.internal.measurement.f1_2;

/**
 * A tool that ignores every touch event.
 */
public final class IdleTool extends DrawingTool {


    /**
     * Always returns false, so no touch is ever reported as handled.
     */
    @Override
    public final boolean onTouch(f1_2 touch) {
        return false;
    }
}
