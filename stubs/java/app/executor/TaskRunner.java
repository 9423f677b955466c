// Minimal stand-in for androidx.arch.core.executor.TaskExecutor as the base of MainDispatcher, which declares all it uses.
package app.executor;

public abstract class TaskRunner {
}
