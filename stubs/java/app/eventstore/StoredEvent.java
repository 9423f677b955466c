// Minimal stand-in for datatransport's PersistedEvent: id, target and event.
package app.eventstore;

import app.transport.EventRecord;
import app.transport.EventTarget;

public final class StoredEvent {
    public final long id;
    public final EventTarget target;
    public final EventRecord event;

    public StoredEvent(long id, EventTarget target, EventRecord event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }
}
