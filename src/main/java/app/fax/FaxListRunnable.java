/*
 * Runnable bound to an InboxFragment: mode 0 loads faxes with the owner's sortOrder, schedules a
 * reload only when that load returns true, then always refreshes the list; every other mode
 * updates the badge.
 */
package app.fax;

public final class FaxListRunnable implements Runnable {
    public final int mode;
    public final InboxFragment owner;

    public FaxListRunnable(InboxFragment inboxFragment, int mode) {
        this.mode = mode;
        this.owner = inboxFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (InboxFragment.loadFaxes(owner.sortOrder)) {
                    owner.scheduleReload();
                }
                owner.refreshList(false);
                break;
            default:
                owner.updateBadge();
        }
    }
}
