// EmojiCompat under the name the app/emoji copies use: k is this holder, a() get, b() getLoadState, f process, g registerInitCallback, each through the real EmojiCompat once it is configured.
package androidx.emoji2.text;

import compat.MetadataHolder;

public final class k_2 {
    public static final k_2 k = new k_2();
    public final MetadataHolder e = new MetadataHolder();

    public static k_2 a() {
        return k;
    }

    public int b() {
        return EmojiCompat.isConfigured() ? EmojiCompat.get().getLoadState() : EmojiCompat.LOAD_STATE_DEFAULT;
    }

    public CharSequence f(CharSequence text, int start, int end) {
        if (b() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return text;
        }
        return EmojiCompat.get().process(text, start, end);
    }

    public void g(EmojiCompat.InitCallback callback) {
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().registerInitCallback(callback);
        }
    }
}
