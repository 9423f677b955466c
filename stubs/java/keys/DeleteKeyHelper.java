// Minimal stand-in for emoji2-views-helper's key helper that EmojiKeyListener keeps.
package keys;

public final class DeleteKeyHelper {
    public final int kind;

    public DeleteKeyHelper(int kind) {
        this.kind = kind;
    }
}
