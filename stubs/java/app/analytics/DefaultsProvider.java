// Minimal stand-in for the measurement defaults (zzag) that SwitchRunnable kind 7 hands the metadata.
package app.analytics;

public final class DefaultsProvider {
    public MetadataSource metadata;
}
