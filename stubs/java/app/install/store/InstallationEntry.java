// Minimal stand-in for firebase-installations' PersistedInstallationEntry: registration status and id.
package app.install.store;

public final class InstallationEntry {
    public final int status;
    public final String id;

    public InstallationEntry(int status, String id) {
        this.status = status;
        this.id = id;
    }
}
