package app.metrics;

/**
 * The board's timer source.
 */
public class MetricsSource {
    public final int kind;

    public MetricsSource(int kind) {
        this.kind = kind;
    }
}
