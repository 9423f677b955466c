/*
 * Click handler bound to one row position: on click it takes the adapter's fragment and asks it to
 * open the item at that position, and does nothing while that fragment is null.
 */
package app.fax;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final FaxListAdapter adapter;
    public final int position;

    public AdapterClickListener(FaxListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FaxListFragment fragment = this.adapter.fragment;
        if (fragment != null) {
            fragment.openItemAt(this.position);
        }
    }
}
