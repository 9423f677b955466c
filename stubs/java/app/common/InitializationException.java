// androidx.startup's StartupException under the name AppInitializer throws.
package app.common;

public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
