// Stand-in for Room's invalidation observer entry (DispatchTask kind 28): the registered observer hears the invalidated table ids.
package db;

import java.util.Set;

public abstract class ObserverEntry {
   public abstract void notifyByTableIds(Set tableIds);
}
