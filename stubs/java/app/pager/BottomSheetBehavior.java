// Minimal stand-in for the BottomSheetBehavior internals that SwitchRunnable kind 13 reads (M_3 drag helper, L_3 state, D set state); the real behaviour keeps them private.
package app.pager;

public class BottomSheetBehavior {
    public DragHelper M_3;
    public int L_3;

    public void D(int state) {
        L_3 = state;
    }

    /** The settling drag helper. */
    public static class DragHelper {
        public boolean settling;

        public boolean continueSettling() {
            return settling;
        }
    }
}
