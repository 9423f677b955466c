// Minimal stand-in for the proto message that DispatchingAdapter's default kind encodes: its bytes.
package messages;

public final class Message {
    public final byte[] bytes;

    public Message(byte[] bytes) {
        this.bytes = bytes;
    }
}
