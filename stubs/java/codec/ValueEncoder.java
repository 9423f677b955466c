// Minimal stand-in for firebase-encoders' ValueEncoder as DispatchingAdapter implements it.
package codec;

public interface ValueEncoder {
    void encode(ValueWriter writer, WritableValue value);
}
