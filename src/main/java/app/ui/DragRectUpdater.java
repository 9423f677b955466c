/*
 * Per-frame update listener that moves the dragged item's drawable from a starting rect toward a
 * target point and highlights the drop targets under it. Each frame copies startRect and
 * interpolates it by the animated fraction. It then checks the result against the attachment
 * list's split-page and trash views, sets it as the drag drawable's bounds and invalidates the
 * shadow view so the new bounds are painted.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.FaxSend.FaxAttachListView;
import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

/**
 * Animates the view containing a dragged attachment item.
 */
public final class DragRectUpdater implements ValueAnimator.AnimatorUpdateListener {
	
	public final ReorderHolder holder;
	/**
	 * Fixed origin of the animation; it is copied each frame and never modified.
	 */
	public final Rect startRect;
	public final int endLeft;
	public final int endTop;
	
	public DragRectUpdater(ReorderHolder holder, Rect startRect2, int endLeft2, int endTop2) {
		this.holder = holder;
		this.startRect = startRect2;
		this.endLeft = endLeft2;
		this.endTop = endTop2;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values, or this cast throws.
		float animatedValue = (Float) animation.getAnimatedValue();
		// Working on a copy keeps startRect unchanged, so every frame interpolates from the same
		// origin.
		Rect r = new Rect(startRect);
		// Both horizontal edges move toward endLeft and both vertical edges toward endTop, so the
		// rect shrinks to that point at fraction 1. For example, start (0,0,100,50), end (200,100)
		// and fraction 0.5 give (100,50,150,75). The compound assignment truncates each float
		// result back to int.
		r.left += animatedValue * (endLeft - r.left);
		r.top += animatedValue * (endTop - r.top);
		r.right += animatedValue * (endLeft - r.right);
		r.bottom += animatedValue * (endTop - r.bottom);
		DynamicListView listView = holder.listView;
		DragItemListener listener = listView.dragItemListener;
		if(listener != null) {
			// Highlight the drop targets the dragged rect is over
			FaxAttachListView attachList = (FaxAttachListView) listener;
			// Either target view may be absent, so each one is null-checked before its background
			// is swapped between the normal and over states.
			if(attachList.splitPage != null) {
				if(attachList.intersectsSplitPage(r)) {
					attachList.splitPage.setBackgroundResource(R.drawable.trash_over);
				}
				else {
					attachList.splitPage.setBackgroundResource(R.drawable.trash_normal);
				}
			}
			if(attachList.trashView != null) {
				if(attachList.isOverTrash(r)) {
					attachList.trashView.setBackgroundResource(R.drawable.trash_over);
				}
				else {
					attachList.trashView.setBackgroundResource(R.drawable.trash_normal);
				}
			}
		}
		listView.dragView.setBounds(r);
		// Changing the bounds alone does not repaint, so the shadow view is invalidated to draw
		// the drawable at its new position.
		listView.dragShadowView.invalidate();
	}
}
