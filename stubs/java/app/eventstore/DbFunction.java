// Minimal stand-in for datatransport's SQLiteEventStore.Function as DispatchTask implements it.
package app.eventstore;

public interface DbFunction {
    Object queryEventPayloads(Object db);
}
