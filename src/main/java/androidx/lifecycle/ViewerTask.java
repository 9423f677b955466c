package androidx.lifecycle;

/**
 * Runs a viewer's task on the thread it is handed to; owner is the viewer the task works for.
 */
public final class ViewerTask implements Runnable {
    public final Object owner;
    public final Runnable task;

    public ViewerTask(Object owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
