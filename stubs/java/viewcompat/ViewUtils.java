// Stand-in for androidx ViewCompat's internal animator map that DispatchTask kind 26 reads.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewUtils {
   public static WeakHashMap animatorMap;
}
