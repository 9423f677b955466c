// Minimal stand-in for EmojiCompat.InitCallback under the name the code uses: b() on init, a() on failure.
package androidx.emoji2.text;

public abstract class i_2 extends EmojiCompat.InitCallback {
    public void a() {
    }

    public void b() {
    }

    @Override
    public void onInitialized() {
        b();
    }

    @Override
    public void onFailed(Throwable throwable) {
        a();
    }
}
