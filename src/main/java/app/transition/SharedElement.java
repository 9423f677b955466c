package app.transition;

/** A view and its transition name, shared with the activity that is started next. */
public final class SharedElement {
    public final Object view;
    public final Object name;

    public SharedElement(Object view, Object name) {
        this.view = view;
        this.name = name;
    }
}
