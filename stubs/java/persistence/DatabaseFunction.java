// Minimal stand-in for datatransport's SQLiteEventStore.Function as DispatchingAdapter implements it.
package persistence;

public interface DatabaseFunction {
    Object convert(Object input);
}
