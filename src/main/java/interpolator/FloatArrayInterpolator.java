/*
 * Splits 0..1 into length - 1 equal segments of width step, picks segment i for the input and
 * passes the position within it to lm.g. At least two values are needed.
 */
package interpolator;

import android.view.animation.Interpolator;

import com.google.android.gms.internal.ads.lm;

/* Interpolates between the values of an array spread evenly over the input range 0 to 1. */
public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0F / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        } else if (input <= 0.0F) {
            return 0.0F;
        } else {
            float[] values = this.values;
            int intInput = (int) ((values.length - 1) * input);
            // min keeps i + 1 in range even if rounding of (length - 1) * input reaches length -
            // 1.
            int i = Math.min(intInput, values.length - 2);
            float a = i * step;
            // Example: 5 values give step 0.25; input 0.6 gives i = 2, a = 0.5 and fraction (0.6 -
            // 0.5) / 0.25 = 0.4.
            return lm.g(values[i + 1], values[i], (input - a) / step, values[i]);
        }
    }
}
