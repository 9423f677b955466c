package ads.version;

import com.google.android.gms.internal.ads.lm;

/**
 * Represents a version of a library.
 */
public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    /**
     * Creates a {@link LibraryVersion} representing the version of a
     * library.
     *
     * @param libraryName The name of the library.
     * @param version     The version of the library.
     */
    public LibraryVersion(final String libraryName, final String version) {
        // Only version is checked for null. A null libraryName makes equals and hashCode throw.
        this.libraryName = libraryName;

        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LibraryVersion)) {
            return false;
        }
        final LibraryVersion libraryVersion = (LibraryVersion) o;
        return (libraryName.equals(libraryVersion.libraryName) &&
                version.equals(libraryVersion.version));
    }

    /**
     * Uses the same two fields as equals, so equal versions get equal hashes.
     */
    public final int hashCode() {
        return ((libraryName.hashCode() ^ 0xF4243) * 1000003) ^ version.hashCode();
    }

    /**
     * Both fields appear in the output, so two unequal versions print differently.
     */
    public final String toString() {
        return lm.m(new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version, "}");
    }
}
