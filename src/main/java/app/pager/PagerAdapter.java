/*
 * Defines what a pager needs from an adapter: creating, identifying, updating and destroying
 * pages, and saving and restoring state. Change notices go to one directly set observer and then
 * to every observer registered on the shared DataSetObservable.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.t_2;

public abstract class PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public abstract int getCount();

    public abstract t_2 instantiatePage(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void finishUpdate();

    public abstract void setPrimaryPage(Object object);

    public abstract void destroyPage(int referenceOwner, Object object);

    public abstract void startUpdate(ViewGroup container);

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);

    /**
     * The single observer is read and called under the adapter's lock. Registered observers are
     * notified afterwards, outside that lock.
     */
    public final void notifyDataSetChanged() {
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }

    public final void setDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object obj) {
        return -1;
    }
}
