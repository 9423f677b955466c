// Stand-in for androidx SafeIterableMap's iterator as DispatchTask kind 28 casts it.
package collection;

import java.util.Iterator;

public interface EntryIterator extends Iterator {
}
