// Minimal stand-in for a play-services-tasks continuation that maps a task to an error code.
package tasks;

public interface ErrorCodeSource {
    Object getErrorCode(TaskResult taskResult);
}
