// Minimal stand-in name for androidx.collection.ArrayMap.
package app.collection;

import androidx.collection.ArrayMap;

public class SmallArrayMap extends ArrayMap {
}
