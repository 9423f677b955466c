// Minimal stand-in for remote config's FirebaseRemoteConfigServerException: HTTP status, code and message.
package app.remoteconfig;

public class ConfigServerException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public ConfigServerException(int httpStatusCode, int code, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
