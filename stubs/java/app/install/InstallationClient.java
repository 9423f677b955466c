// Plain stand-in for FirebaseInstallations as DispatchRunnable mode 1 drives it: no installations server, so registering fails.
package app.install;

import app.core.AppContainer;
import app.install.store.InstallationEntry;
import app.tasks.TaskResult;

public final class InstallationClient {
    public static final Object lock = new Object();
    public final AppContainer app;
    public final Store store = new Store();
    public final TokenPolicy tokenPolicy = new TokenPolicy();
    public String id;
    public Exception failure;
    public InstallationEntry result;

    public InstallationClient(AppContainer app) {
        this.app = app;
    }

    /**
     * Always fails, where FirebaseInstallations would return the stored or newly registered id.
     */
    public TaskResult getId() {
        return TaskResult.failed();
    }

    public TaskResult getToken() {
        return TaskResult.failed();
    }

    /**
     * Always throws, where the real client registers with the installations server.
     */
    public InstallationEntry register(InstallationEntry entry) throws InstallationException {
        throw new InstallationException();
    }

    public InstallationEntry refreshToken(InstallationEntry entry) throws InstallationException {
        throw new InstallationException();
    }

    public void save(InstallationEntry entry) {
        store.entry = entry;
    }

    public void notifyUpdate(InstallationEntry previous, InstallationEntry current) {
    }

    public synchronized void updateId(String id) {
        this.id = id;
    }

    public synchronized void fail(Exception e) {
        failure = e;
    }

    public synchronized void complete(InstallationEntry entry) {
        result = entry;
    }

    /** The persisted entry, status 1 (not generated) until one is saved. */
    public static final class Store {
        public InstallationEntry entry = new InstallationEntry(1, null);

        public InstallationEntry read() {
            return entry;
        }
    }

    /** Refreshes only entries that hold no id yet. */
    public static final class TokenPolicy {
        public boolean needsRefresh(InstallationEntry entry) {
            return entry.id == null;
        }
    }
}
