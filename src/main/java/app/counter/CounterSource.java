package app.counter;

/**
 * The board's counter source.
 */
public class CounterSource {
    public final int kind;

    public CounterSource(int kind) {
        this.kind = kind;
    }
}
