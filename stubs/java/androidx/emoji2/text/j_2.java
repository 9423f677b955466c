// Minimal stand-in for EmojiCompat.MetadataRepoLoader: a(callback) starts loading the emoji metadata.
package androidx.emoji2.text;

public interface j_2 {
    void a(l_2 callback);
}
