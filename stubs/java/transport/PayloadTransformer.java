// Minimal stand-in for datatransport's Transformer as DispatchingAdapter implements it.
package transport;

public interface PayloadTransformer {
    Object convert(Object input);
}
