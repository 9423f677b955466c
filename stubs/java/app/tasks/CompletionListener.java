// Minimal stand-in for play-services-tasks' completion listener that SwitchRunnable kind 10 calls.
package app.tasks;

public interface CompletionListener {
    void onComplete();
}
