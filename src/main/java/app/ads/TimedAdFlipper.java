/*
 * AdFlipper that moves forward only from child 0 and then posts showAdIconRunnable after
 * showAdIconTime milliseconds. From any other child, showNext does nothing until resetToFirst
 * returns to child 0.
 */
package app.ads;

import android.content.Context;

import app.pager.SwitchRunnable;

public final class TimedAdFlipper
extends AdFlipper {
    public long showAdIconTime;
    public SwitchRunnable showAdIconRunnable;

    public void setShowAdIconTime(long l) {
        this.showAdIconTime = l;
    }

    @Override
    public final void showNext() {
        if (this.getDisplayedChild() == 0) {
            super.showNext();
            this.postDelayed(this.showAdIconRunnable, this.showAdIconTime);
        }
    }

    /** Goes back to the tab copy, child 0. */
    public void resetToFirst() {
        setDisplayedChild(0);
    }

    public TimedAdFlipper(Context context) {
        super(context);
    }
}
