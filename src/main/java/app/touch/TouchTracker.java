package app.touch;

/**
 * Tells taps apart from double taps: lastTapTime is the time of the previous tap, doubleTap is
 * false when the current tap came more than 300 ms after it.
 */
public abstract class TouchTracker {
    public long lastTapTime;
    public boolean doubleTap;

    public abstract void onTap();
}
