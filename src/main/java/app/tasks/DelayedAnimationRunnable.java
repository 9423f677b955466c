package app.tasks;

import app.crop.FaxCoverWebView;

/**
 * Centres the cover page again once its content has a height (kind 5).
 */
public final class DelayedAnimationRunnable implements Runnable {
    public final Object target;
    public final boolean animate;
    public final int kind;

    public DelayedAnimationRunnable(Object target, boolean animate, int kind) {
        this.target = target;
        this.animate = animate;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((FaxCoverWebView) target).centerContent(animate);
    }
}
