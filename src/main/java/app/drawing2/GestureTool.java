package app.drawing2;

import android.view.MotionEvent;

import com.google.android.gms.internal.measurement.f1_2;

import app.drawing.PageItem;
import app.holder.ActivityHolder;

public abstract class GestureTool extends SelectionTool
{
    /** The item the touch handlers change (hides DrawTool.host for them), and the history they record into. */
    public PageItem host;
    public ActivityHolder listener;

    @Override
    public void setSelectedShape(PageItem item)
    {
        super.setSelectedShape(item);
        host = item;
        listener = colorSource;
    }

    @Override
    public boolean onTouch(f1_2 event)
    {
        ((MotionEvent) event.t).getAction();
        // Press dimming and release restoring come from SelectionTool.
        return super.onTouch(event);
    }
}
