// Minimal stand-in for the entry a library result listener receives.
package results;

public final class ResultEntry {
}
