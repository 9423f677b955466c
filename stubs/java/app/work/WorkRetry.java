// Minimal stand-in for WorkManager's Result.retry().
package app.work;

public class WorkRetry extends WorkResult {
}
