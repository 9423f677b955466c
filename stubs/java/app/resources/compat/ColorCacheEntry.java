// Minimal stand-in for a ResourcesCompat colour cache entry: value, configuration and theme hash.
package app.resources.compat;

import android.content.res.Configuration;

public final class ColorCacheEntry {
    public final Object value;
    public final Configuration configuration;
    public final int themeHash;

    public ColorCacheEntry(Object value, Configuration configuration, int themeHash) {
        this.value = value;
        this.configuration = configuration;
        this.themeHash = themeHash;
    }
}
