/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1: it rises quickly, then flattens to reach 1 at t =
 * 1.
 */
package app.pager;

import android.view.animation.Interpolator;

public final class QuintEaseOutInterpolator implements Interpolator {
    public final int easing;

    public QuintEaseOutInterpolator(int i) {
        super();
        this.easing = i;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.easing) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                // Every easing value takes this branch. For example, t = 0.5 gives (-0.5)^5 + 1 =
                // 0.96875.
                float f2 = f - 1.0f;
                f = (f2 * (((f2 * f2) * f2) * f2)) + 1.0f;
                break;
        }
        return f;
    }
}
