package app.drawing.history;

/**
 * A change kept in a page's history.
 */
public interface UndoableAction {
    void undo();

    void redo();
}
