/*
 * Long-click listener that returns true every time, so each long click counts as handled.
 */
package app.util3;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
