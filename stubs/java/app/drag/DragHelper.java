// Minimal stand-in for androidx ViewDragHelper as SwitchRunnable kind 11 resets its state.
package app.drag;

public final class DragHelper {
    public int dragState;

    public void setDragState(int state) {
        dragState = state;
    }
}
