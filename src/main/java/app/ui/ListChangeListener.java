package app.ui;

/**
 * Told when the attach list changes (a page removed or reordered); the send screen implements it.
 */
public interface ListChangeListener {
}
