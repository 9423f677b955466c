package app.ui;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * The property animation system needs an evaluator for rect values; its existing float/int/color
 * support is not enough.
 */
public final class RectEvaluator implements TypeEvaluator {

	@Override
	public final Object evaluate(float fraction, Object startValue, Object endValue) {

		Rect r1 = (Rect) startValue;
		Rect r2 = (Rect) endValue;
		int fx1 = r1.left;
		int fy1 = r1.top;
		int fx2 = r1.right;
		int fy2 = r1.bottom;
		
		// Weighted average the int value with a factor of the remaining float fraction
		int dx1 = (int) (fx1 + fraction * (r2.left - fx1));
		int dy1 = (int) (fy1 + fraction * (r2.top - fy1));
		int dx2 = (int) (fx2 + fraction * (r2.right - fx2));
		int dy2 = (int) (fy2 + fraction * (r2.bottom - fy2));
		return new Rect(dx1, dy1, dx2, dy2);
	}
}
