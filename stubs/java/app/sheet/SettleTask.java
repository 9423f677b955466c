// Minimal stand-in for BottomSheetBehavior's settle runnable state as SwitchRunnable kind 13 reads it.
package app.sheet;

public final class SettleTask {
    public Object behavior;
    public int targetState;
    public boolean pending;
    public int settledTo = -1;

    public void settleTo(int state) {
        settledTo = state;
    }
}
