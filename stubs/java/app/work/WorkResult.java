// Minimal stand-in for WorkManager's ListenableWorker.Result.
package app.work;

public class WorkResult {
}
