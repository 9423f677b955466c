// Minimal stand-in for firebase-components' ComponentContainer: instances by class.
package app.container;

import java.util.HashMap;

public final class DependencyContainer {
    public final HashMap instances = new HashMap();

    public Object get(Class type) {
        return instances.get(type);
    }
}
