// Minimal stand-in for a datatransport EventInternal.Builder: adds metadata and builds the event.
package app.transport;

import java.util.HashMap;

public final class EventBuilder {
    public final String name;
    public final HashMap metadata;

    public EventBuilder(String name, HashMap metadata) {
        this.name = name;
        this.metadata = new HashMap(metadata);
    }

    public EventBuilder addMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public EventRecord build() {
        return new EventRecord(name, metadata);
    }
}
