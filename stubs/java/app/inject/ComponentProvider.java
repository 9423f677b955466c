// Minimal stand-in for firebase-components' Provider: get() hands out the component.
package app.inject;

public interface ComponentProvider {
    Object get();
}
