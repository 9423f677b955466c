// Minimal stand-in for play-services-tasks' Continuation as DispatchTask implements it.
package app.tasks;

public interface TaskContinuation {
    Object then(TaskResult taskResult);
}
