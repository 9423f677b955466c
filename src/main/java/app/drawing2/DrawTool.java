package app.drawing2;

import com.google.android.gms.internal.measurement.f1_2;

import app.request.DispatchTask;

public abstract class DrawTool {

    /**
     * Holds a DispatchTask after the no-argument constructor, and subclasses later put a Board
     * here. The methods below cast it, so each works only with the matching type.
     */
    public Object host;

    public DrawTool(){
        host = new DispatchTask(this, 1);
    }

    /**
     * Leaves host null; SelectionTool and ShapeTool fill it when their state is loaded.
     */
    public DrawTool(int i) {}

    public abstract boolean onTouch(f1_2 event);

    public abstract void loadState(String state);

    public void clearState() {
    }

    public void onReset(){

    }
}
