package app.ui;

/**
 * A window that ActivityCallbacks closes when its activity is destroyed.
 */
public interface Dismissible {
    void dismiss();

    default void dismissNow() {
        dismiss();
    }
}
