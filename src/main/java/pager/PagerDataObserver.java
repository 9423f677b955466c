package pager;

import android.database.DataSetObserver;

import app.fax.FaxListFragment;

/** Kind 3: when a fax list's rows change, its selection menu is brought up to date. */
public final class PagerDataObserver extends DataSetObserver {
    public final Object owner;
    public final int kind;

    public PagerDataObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        ((FaxListFragment) owner).updateSelectionMenu();
    }
}
