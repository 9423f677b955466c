package app.holder;

/**
 * A loader entry that DisposableHolder destroys when it is cleared.
 */
public interface DisposableListener {
    void dispose(boolean reset);
}
