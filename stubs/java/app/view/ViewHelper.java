// Minimal stand-in for androidx.core ViewCompat's static per-view map that DispatchRunnable reads.
package app.view;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static WeakHashMap tags;
}
