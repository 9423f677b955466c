// Minimal stand-in for a Crashlytics file payload.
package crash;

public final class FilePayload {
    public final String filename;
    public final byte[] contents;

    public FilePayload(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
