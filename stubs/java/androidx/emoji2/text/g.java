// Minimal stand-in for an emoji2 font-request config as BackgroundTask kind 2 reads it: its metadata loader b.
package androidx.emoji2.text;

public final class g {
    public final Object b;

    public g(Object loader) {
        this.b = loader;
    }
}
