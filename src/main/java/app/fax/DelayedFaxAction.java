/*
 * Runnable that, when run, performs one operation on the target fragment, chosen by the integer
 * code given at construction.
 */
package app.fax;

public final class DelayedFaxAction implements Runnable {
    public final int action;
    public final FaxListFragment target;

    public DelayedFaxAction(FaxListFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        // Codes 0, 1 and 2 schedule a reload, show the bottom menu and reload at once; any other
        // code restarts the loader.
        switch (this.action) {
            case 0:
                this.target.scheduleReload();
                break;
            case 1:
                this.target.bottomMenu.setShown(true, true);
                break;
            case 2:
                this.target.reload();
                break;
            default:
                this.target.restartLoader();
                break;
        }
    }
}
