// Minimal stand-in for firebase-common's shared GlobalLibraryVersionRegistry instance, a LibraryRegistry.
package ads.version;

public final class VersionRegistry extends LibraryRegistry {
    public static VersionRegistry instance;

    public VersionRegistry(int kind) {
    }
}
