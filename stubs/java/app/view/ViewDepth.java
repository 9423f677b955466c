// Minimal stand-in for androidx.core ViewCompat.getZ as MultiSortComparator calls it.
package app.view;

import android.view.View;

public final class ViewDepth {
    public static float getZ(View view) {
        return view.getZ();
    }
}
