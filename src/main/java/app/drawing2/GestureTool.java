package app.drawing2;

import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

public abstract class GestureTool extends SelectionTool
{
    @Override
    public boolean onTouch(f1_2 event)
    {
        ((MotionEvent) event.t).getAction();
        // Press dimming and release restoring come from SelectionTool.
        return super.onTouch(event);
    }
}
