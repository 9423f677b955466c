package app.error;

/**
 * Unchecked wrapper of a JSON error met while reading or writing a drawn item.
 */
public class ShapeException extends RuntimeException {
    public ShapeException(Throwable cause) {
        super(cause);
    }
}
