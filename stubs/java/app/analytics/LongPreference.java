// Minimal stand-in for a measurement long preference: 0 until set.
package app.analytics;

public final class LongPreference {
    public long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
