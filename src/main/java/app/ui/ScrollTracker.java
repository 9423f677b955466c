package app.ui;

import android.widget.AbsListView;

import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

/**
 * Tracks list scrolling while an item is dragged and checks for swaps with neighbor items.
 */
public final class ScrollTracker implements AbsListView.OnScrollListener {
	
	public final DynamicListView list;
	public int firstVisible;
	public int visibleCount;
	public int prevFirst;
	public int prevCount;
	
	public ScrollTracker(DynamicListView list2) {
		this.list = list2;
		// -1 means no previous scroll yet. The first callback copies the current values, so it
		// cannot trigger a swap.
		this.prevFirst = this.prevCount = -1;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		
		int first = prevFirst;
		prevFirst = first != -1? first : firstVisibleItem;
		
		int visible = prevCount;
		prevCount = visible != -1? visible : visibleItemCount;
		DynamicListView listView = list;
		
		// The first visible position changed while dragging: refresh neighbors and check for a swap
		boolean limbo = firstVisibleItem != prevFirst && listView.dragging;
		long id = listView.mobileId;
		boolean dragging = id != -1;
		if(limbo && dragging) {
			listView.updateNeighborIds(id);
			listView.checkSwapWithNeighbors();
		}
		
		// Same when the end of the visible range changed
		int swapTest = firstVisible + visibleCount;
		int test = visibleItemCount;
		limbo = swapTest != prevFirst + prevCount && listView.dragging;
		id = listView.mobileId;
		dragging = id != -1;
		if(limbo && dragging) {
			listView.updateNeighborIds(id);
			listView.checkSwapWithNeighbors();
		}
		// Stores the current range for comparison on the next callback.
		prevFirst = firstVisible;
		prevCount = test;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		DynamicListView listView = list;
		listView.animationCount = scrollState;
		// 0 is the idle state. Once scrolling settles, auto-scroll continues while dragging,
		// otherwise a deferred stop is completed.
		boolean limbo = visibleCount > 0 && scrollState == 0;
		if(limbo) {
			if(listView.dragging && listView.autoScrolling) {
				listView.autoScroll();
			}
			else if(listView.deferredStop) {
				listView.stopDrag();
			}
		}
	}
}
