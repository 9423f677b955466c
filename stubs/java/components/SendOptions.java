// Minimal stand-in for firebase-components' ComponentFactory as DispatchingAdapter implements it.
package components;

import containers.DependencyContainer;

public interface SendOptions {
    Object create(DependencyContainer container);
}
