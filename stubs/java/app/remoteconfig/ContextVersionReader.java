// Minimal stand-in for firebase-common's LibraryVersionComponent.VersionExtractor.
package app.remoteconfig;

import android.content.Context;

public interface ContextVersionReader {
    String extract(Context context);
}
