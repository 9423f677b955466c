// Minimal stand-in for a datatransport TransportContext builder and a proto encoder, the two uses DispatchingAdapter makes of this name.
package clients;

import java.io.IOException;
import java.io.OutputStream;

import messages.Message;

import priorities.PriorityCodec;

public final class CoverPageClient {
    public String backendName;
    public int priority;
    public byte[] extras;

    public CoverPageClient setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public Context build() {
        return new Context(backendName, priority, extras);
    }

    public void encode(Message message, OutputStream stream) throws IOException {
        stream.write(message.bytes);
    }

    /** A built transport context. */
    public static final class Context {
        public final String backendName;
        public final int priority;
        public final byte[] extras;

        public Context(String backendName, int priority, byte[] extras) {
            this.backendName = backendName;
            this.priority = priority;
            this.extras = extras;
        }
    }
}
