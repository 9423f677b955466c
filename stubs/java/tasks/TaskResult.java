// Minimal stand-in for the task type that DispatchingAdapter's error-code continuation receives.
package tasks;

public interface TaskResult {
}
