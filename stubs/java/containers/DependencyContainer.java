// Minimal stand-in for firebase-components' ComponentContainer as DispatchingAdapter reads it: the set of instances of a class.
package containers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DependencyContainer {
    public final HashMap sets = new HashMap();

    public Set setOf(Class type) {
        Set set = (Set) sets.get(type);
        return set != null ? set : new HashSet();
    }
}
