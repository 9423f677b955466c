/*
 * Abstract base for adapters that supply PageView items to a container. Subclasses implement the
 * update, removal and state-restore steps. The base holds a DataSetObservable and a single
 * observer slot, which is set under the adapter's own lock.
 */
package app.crop2;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.crop.PageView;

public abstract class PageAdapter {
	public final DataSetObservable observable = new DataSetObservable();
	public DataSetObserver dataSetObserver;

	public abstract void startUpdate(ViewGroup container, PageView item);

	public abstract void destroyItem(ViewGroup container, int position, PageView object);

	/**
	 * Sets the data set observer of this adapter.
	 * @param observer a new {@link DataSetObserver}
	 */
	public final void setDataSetObserver(DataSetObserver observer) {
		// The assignment holds the adapter's monitor, so it is ordered against any other code that
		// synchronizes on the same adapter.
		synchronized (this) {
			dataSetObserver = observer;
		}
	}

	public abstract void restoreState(Parcelable savedState);
}
