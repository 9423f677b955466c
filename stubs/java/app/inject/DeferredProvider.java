// Minimal stand-in for firebase-components' Deferred provider as DispatchTask implements it.
package app.inject;

public interface DeferredProvider {
    void addListener(ComponentProvider provider);
}
