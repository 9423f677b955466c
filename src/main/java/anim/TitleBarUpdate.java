package anim;

import android.view.MenuItem;

/** Retitles a title bar menu item on the title bar's thread. */
public final class TitleBarUpdate implements Runnable {
    public final int titleId;
    public final int kind;
    public final MenuItem item;

    public TitleBarUpdate(int titleId, int kind, MenuItem item) {
        this.titleId = titleId;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null) {
            item.setTitle(titleId);
        }
    }
}
