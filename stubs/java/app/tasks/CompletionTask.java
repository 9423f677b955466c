// Minimal stand-in for play-services-tasks' listener holder (lock, listener) that SwitchRunnable kind 10 reads.
package app.tasks;

public final class CompletionTask {
    public final Object lock = new Object();
    public Object listener;
}
