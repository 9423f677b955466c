/*
 * Animation listener for removing a dragged attachment. It disables the holder while the animation
 * runs. At the end it restores the view's height, cancels the drag, and clears the cover params
 * when the page is flagged. It then drops the position from the list's ignored set, removes the
 * item from the adapter, hides the trash and notifies the fragment before re-enabling the holder.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

import app.fax2.FaxSendFragment;

/**
 * Removes the dragged item from the adapter once its animation ends.
 */
public final class ReorderAnimationListener extends AnimatorListenerAdapter {
	
	public final ReorderHolder holder;
	public final View view;
	/**
	 * Height written back to the view at the end, undoing any height change the animation made.
	 */
	public final int height;
	
	public ReorderAnimationListener(ReorderHolder holder, View view, int height) {
		this.holder = holder;
		this.view = view;
		this.height = height;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// Paired with setEnabled(true) as the last step of onAnimationEnd.
		holder.setEnabled(false);
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		ReorderHolder holder = this.holder;
		// Read before the drag is cancelled below, so the removed item is the one still being
		// dragged when the animation ended.
		Object mobileItem = holder.listView.getMobileItem();
		View view = this.view;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
		DynamicListView listView = holder.listView;
		listView.cancelDrag();
		listView.dragActive = false;
		
		ListChangeListener listener = holder.listener;
		if(listener != null) {
			// The listener must be a FaxSendFragment; any other implementation makes this cast
			// throw.
			FaxSendFragment fragment = (FaxSendFragment) listener;
			boolean locked = fragment.isPageFlagged(holder.position);
			if(locked) {
				fragment.coverHolder.params = null;
			}
		}
		
		DynamicListView listView2 = holder.listView;
		// Without a list view, the position counts as not ignored.
		boolean ignored = holder.listView == null? false : listView2.ignoredPositions.contains(holder.position);
		if(ignored) {
			int position = holder.position;
			DynamicListView listView3 = holder.listView;
			if(listView3 != null) {
				listView3.ignoredPositions.remove(position);
			}
		}
		// The item is removed after the drag state is cleared and before the fragment is notified,
		// so onAttachmentRemoved sees the updated adapter.
		holder.adapter.remove(mobileItem);
		holder.hideTrash();
		ListChangeListener listener2 = holder.listener;
		if(listener2 != null) {
			((FaxSendFragment) listener2).onAttachmentRemoved(holder.position);
		}
		holder.setEnabled(true);
	}
}
