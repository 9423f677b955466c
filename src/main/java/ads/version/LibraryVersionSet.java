package ads.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents a list of {@link LibraryVersion}s.
 */
public final class LibraryVersionSet {

    public final String versionString;
    public final LibraryRegistry registry;

    /**
     * Creates a {@link LibraryVersionSet} with a list of {@link LibraryVersion}s
     * and a registry that holds a collection of {@link LibraryVersion}s.
     */
    public LibraryVersionSet(
            final Set<LibraryVersion> libraryVersions,
            final LibraryRegistry registry) {
        // Joined once here; entries added to the registry later are appended by getVersionString.
        this.versionString = joinVersions(libraryVersions);
        this.registry = registry;
    }

    /**
     * Joins the versions as "name/version" pairs separated by spaces.
     */
    public static String joinVersions(final Set<LibraryVersion> versions) {
        // For a/1 and b/2 this gives "a/1 b/2" in the set's iteration order. An empty set gives an
        // empty string.
        final StringBuilder result = new StringBuilder();
        Iterator<LibraryVersion> versionIterator = versions.iterator();
        while (versionIterator.hasNext()) {
            LibraryVersion libraryVersion = versionIterator.next();
            result.append(libraryVersion.libraryName).append('/').append(libraryVersion.version);
            if (versionIterator.hasNext()) {
                result.append(' ');
            }
        }

        return result.toString();
    }

    public final String getVersionString() {
        Set<LibraryVersion> actualVersions;
        // Locks on the registry's set so code that also synchronizes on it can't change it during
        // the read.
        synchronized ((HashSet<LibraryVersion>) registry.libraryVersions) {
            actualVersions = Collections.unmodifiableSet((HashSet<LibraryVersion>) registry.libraryVersions);
        }

        // The separating space is added only when the registry has entries.
        if (actualVersions.isEmpty()) {
            return versionString;
        } else {
            return versionString + " " + joinVersions(registry.getLibraries());
        }
    }

}
