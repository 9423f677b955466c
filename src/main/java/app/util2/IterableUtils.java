/*
 * Drains an ElementSource into a List, choosing the returned list type by element count.
 */
package app.util2;

import checks.Preconditions;

import collections.EmptyListImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtils extends BaseHelper {
    public static List toList(ElementSource elements) {
        Iterator it;
        ArrayList items = new ArrayList();
        for (it = elements.iterator(); it.hasNext(); ) {
            items.add(it.next());
        }
        int size = items.size();
        // Zero elements return the shared EmptyListImpl instance and one returns an immutable
        // singleton list, so callers cannot rely on adding to the result.
        if (size == 0) {
            return EmptyListImpl.INSTANCE;
        }
        if (size != 1) {
            return items;
        }
        List singletonList = Collections.singletonList(items.get(0));
        Preconditions.checkNotNullValue(singletonList, "singletonList(element)");
        return singletonList;
    }
}
