package session;

/**
 * State of the running app: whether leaving the main screen clears the temporary files.
 */
public final class SessionState {
    public static SessionState instance;
    public boolean clearOnFinish = true;

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
