// Minimal stand-in for firebase-common's GlobalLibraryVersionRegistry as LibraryVersionSet reads it: the registered versions.
package ads.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryRegistry {
    public final Set libraryVersions = new HashSet();

    public Set getLibraries() {
        synchronized (libraryVersions) {
            return Collections.unmodifiableSet(libraryVersions);
        }
    }
}
