package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

/**
 * Begins a drag action on the specified draggable list when an item is long-pressed.
 */
public final class ListLongClickListener implements AdapterView.OnItemLongClickListener {

	public final DynamicListView mListView;
	
	public ListLongClickListener(DynamicListView listView) {
		this.mListView = listView;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DynamicListView listView = mListView;
		// The long press is consumed even when no drag starts, for example on a null item.
		Object item = listView.getAdapter().getItem(position);
		if(item != null) {
			listView.startDrag();
		}
		return true;
	}
}
