// Minimal stand-in for androidx.core ViewCompat's static per-view map that MultiSortComparator and SwitchRunnable read.
package app.view;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static WeakHashMap views;
}
