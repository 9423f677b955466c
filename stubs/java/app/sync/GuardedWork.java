// Minimal stand-in for datatransport's SynchronizationGuard.CriticalSection as DispatchTask implements it.
package app.sync;

public interface GuardedWork {
    Object execute();
}
