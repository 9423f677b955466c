// Stand-in for Room's invalidation observer entry (DispatchTask kind 28).
package db;

public class ObserverEntry {
}
