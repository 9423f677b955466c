// Minimal stand-in for datatransport's EventStoreConfig as DispatchTask reads it: events loaded per batch.
package app.eventstore;

public final class StoreSettings {
    public int loadBatchSize = 200;
}
