// Minimal stand-in for firebase-components' Lazy: computes its value once.
package components;

import java.util.concurrent.Callable;

public final class LazyValue {
    public final Callable factory;
    public Object value;

    public LazyValue(Callable factory) {
        this.factory = factory;
    }

    /**
     * Unlike firebase's Lazy, null is not cached; the factory reruns.
     */
    public synchronized Object get() {
        if (value == null) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }
}
