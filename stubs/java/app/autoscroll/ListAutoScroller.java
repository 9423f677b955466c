// Minimal stand-in for androidx ListViewAutoScrollHelper as SwitchRunnable kind 8 drives it.
package app.autoscroll;

import android.view.View;
import android.widget.ListView;

public final class ListAutoScroller {
    public final ScrollRamp ramp = new ScrollRamp();
    public final View targetView;
    public final ListView list;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView list) {
        this.list = list;
        this.targetView = list;
    }

    public boolean canScroll() {
        return ramp.velocity > 0 ? list.canScrollList(1) : ramp.velocity < 0 && list.canScrollList(-1);
    }
}
