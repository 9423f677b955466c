// Minimal stand-in for a value that a firebase encoder writes.
package codec;

public interface WritableValue {
}
