// Minimal stand-in for androidx AutoScrollHelper.ClampedScroller as SwitchRunnable kind 8 drives it.
package app.autoscroll;

public final class ScrollRamp {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0F;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5F * Math.max(0.0F, Math.min((currentTime - startTime) / (float) rampUpDuration, 1.0F));
        }
        long elapsedSinceEnd = currentTime - stopTime;
        return (1.0F - stopValue) + stopValue * Math.max(0.0F, Math.min(elapsedSinceEnd / (float) rampDownDuration, 1.0F));
    }
}
