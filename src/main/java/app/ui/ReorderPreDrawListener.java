package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

/**
 * If the user moves an item up/down (switching positions), then the newly selected item needs
 * to be animated from its former position to its new position.
 */
public final class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	public final DynamicListView list;
	public final ViewTreeObserver observer;
	public final long itemId;
	public final int deltaY;
	public final int formerTop;

	public ReorderPreDrawListener(DynamicListView listView, ViewTreeObserver observer, long itemId, int deltaY, int formerTop) {
		this.list = listView;
		this.observer = observer;
		this.itemId = itemId;
		this.deltaY = deltaY;
		this.formerTop = formerTop;
	}
	
	@Override
	public final boolean onPreDraw() {
		// Unregisters first, so this runs for one frame only.
		observer.removeOnPreDrawListener(this);
		DynamicListView listView = list;
		View newMobileView = listView.getViewForItemId(itemId);
		// Example: an item moved from top 200 to 120 gets translation 80. It starts where it was
		// drawn and slides into its slot over 150 ms.
		listView.totalScrollOffset += deltaY;
		int currentTop = newMobileView.getTop();
		newMobileView.setTranslationY(formerTop - currentTop);
		ObjectAnimator y = ObjectAnimator.ofFloat(newMobileView, View.TRANSLATION_Y, 0);
		y.setDuration(150);
		y.start();
		// Returning true lets this frame draw with the translation applied.
		return true;
	}
}
