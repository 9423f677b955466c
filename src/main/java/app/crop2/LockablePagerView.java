/*
 * A pager view whose touch interception depends on the inherited swipeLocked flag, and which sets
 * the inherited noAnimation flag before a configuration change is handled further and before a
 * direct page jump. While locked, intercepted events go to the pager's own touch handling instead
 * of interception, and every call returns false, so child views still receive each event.
 */
package app.crop2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;

public abstract class LockablePagerView extends PagerView {
    public LockablePagerView(final Context context) {
        super(context);
    }

    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        noAnimation = true;
    }

    public void setCurrentItemNoAnimation(final int n) {
        noAnimation = true;
        this.setCurrentItem(n);
    }

    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        if (!swipeLocked) {
            super.onInterceptTouchEvent(motionEvent);
        } else {
            super.onTouchEvent(motionEvent);
        }
        return false;
    }
}
