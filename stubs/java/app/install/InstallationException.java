// Minimal stand-in for FirebaseInstallationsException.
package app.install;

public class InstallationException extends Exception {
    /**
     * Fixed message; the real exception takes message and status.
     */
    public InstallationException() {
        super("Firebase Installations Service is unavailable");
    }
}
