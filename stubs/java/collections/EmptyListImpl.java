// kotlin's EmptyList under the name IterableUtils uses.
package collections;

import java.util.List;

import kotlin.collections.EmptyList;

public final class EmptyListImpl {
    public static final List INSTANCE = EmptyList.INSTANCE;
}
