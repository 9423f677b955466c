// Minimal stand-in for the measurement app metadata source.
package app.analytics;

public final class MetadataSource {
}
