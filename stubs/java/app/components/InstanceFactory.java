// Minimal stand-in for firebase-components' ComponentFactory as DispatchTask implements it.
package app.components;

import app.container.DependencyContainer;

public interface InstanceFactory {
    Object createInstance(DependencyContainer container);
}
