// Minimal stand-in for ResourcesCompat's colour-state-list cache.
package app.resources.compat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ResourcesCache {
    public static final Object lock = new Object();
    public static final WeakHashMap<ResourceThemeKey, SparseArray<ColorCacheEntry>> colorStateCaches = new WeakHashMap<>();
    public static final ThreadLocal<TypedValue> typedValueThreadLocal = new ThreadLocal<>();

    public static void addColorStateListToCache(ResourceThemeKey key, int id, ColorStateList value, Resources.Theme theme) {
        synchronized (lock) {
            SparseArray<ColorCacheEntry> cache = colorStateCaches.get(key);
            if (cache == null) {
                cache = new SparseArray<>();
                colorStateCaches.put(key, cache);
            }
            Configuration config = new Configuration(key.resources.getConfiguration());
            cache.append(id, new ColorCacheEntry(value, config, theme == null ? 0 : theme.hashCode()));
        }
    }
}
