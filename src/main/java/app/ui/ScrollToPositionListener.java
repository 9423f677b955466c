package app.ui;

import android.widget.AbsListView;

import app.request.DispatchTask;

/**
 * Once scrolling stops, posts a follow-up task if the position is still outside the visible range.
 */
public final class ScrollToPositionListener implements AbsListView.OnScrollListener {
	
	public final ReorderHolder holder;
	public final int position;

	public ScrollToPositionListener(ReorderHolder holder, int position2) {
		this.holder = holder;
		this.position = position2;
	}

	/**
	 * This is only checked to signal the end of scrolling. Repeated queries aren't necessary.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// This handler is only checked once
		boolean idle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if(idle) {
			// Unregisters itself so the check runs only once per scroll.
			view.setOnScrollListener(null);
			int first, last, position;
			first = view.getFirstVisiblePosition();
			position = this.position;
			last = view.getLastVisiblePosition();
			boolean visible = position >= first && position <= last;
			if(!visible) {
				// A follow-up task is posted only when the target position is still off screen.
				view.post(new DispatchTask(this, 16));
			}
		}
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
