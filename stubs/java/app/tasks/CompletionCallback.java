// Minimal stand-in for play-services-tasks' OnCompleteListener as DispatchTask implements it.
package app.tasks;

public interface CompletionCallback {
    void onComplete(TaskResult taskResult);
}
