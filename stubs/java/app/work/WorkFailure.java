// Minimal stand-in for WorkManager's Result.failure().
package app.work;

public class WorkFailure extends WorkResult {
}
