// Minimal stand-in for the ViewPager internals that SwitchRunnable kind 0 calls (setScrollState, populate as p); the real ViewPager keeps them package-private.
package app.pager;

public class ViewPager {
    public int scrollState;
    public int populateCount;

    public void setScrollState(int newState) {
        scrollState = newState;
    }

    public void p() {
        populateCount++;
    }
}
