// Minimal stand-in for a firebase-components Component as DispatchTask reads it: its factory.
package app.components;

public final class ComponentDef {
    public final InstanceFactory factory;

    public ComponentDef(InstanceFactory factory) {
        this.factory = factory;
    }
}
