package app.callback;

/**
 * What the cover page's script tells when it has finished: target is the listener to notify.
 */
public final class FinishCallback {
    public final Object target;
    public final int kind;

    public FinishCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
