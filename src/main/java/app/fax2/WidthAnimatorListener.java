package app.fax2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

//---------------------------------------------------------------------------
//	Width animation callback listener implementation class
//---------------------------------------------------------------------------

// class updating a view's width during animation
public final class WidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
	// target view
	public final View view;

	/**
	 * The animator must produce Integer values; any other type fails the cast in
	 * onAnimationUpdate.
	 */
	public WidthAnimatorListener(View view)
	{
		// save view reference
		this.view = view;
	}

	// animation update implementation
	@Override public void onAnimationUpdate(ValueAnimator animation)
	{
		// get view layout parameters
		View view = this.view;
		ViewGroup.LayoutParams params = view.getLayoutParams();

		// update width as animation progresses
		params.width = (Integer)(animation.getAnimatedValue());
		// Changing params.width alone does not relayout; setLayoutParams does.
		view.setLayoutParams(params);
	}
}
