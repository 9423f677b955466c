// Minimal stand-in for datatransport's TransportContext: backend name and priority.
package app.transport;

import app.eventpriority.EventPriority;

public final class EventTarget {
    public final String backendName;
    public final EventPriority priority;

    public EventTarget(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public EventTarget withPriority(EventPriority priority) {
        return new EventTarget(backendName, priority);
    }
}
