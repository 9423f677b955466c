// Minimal stand-in for a datatransport EventInternal: name and metadata, rebuilt through toBuilder().
package app.transport;

import java.util.HashMap;

public final class EventRecord {
    public final String name;
    public final HashMap metadata;

    public EventRecord(String name, HashMap metadata) {
        this.name = name;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(name, metadata);
    }
}
