// Minimal stand-in for a library result listener as DispatchingAdapter implements it.
package results;

public interface ResultCallback {
    void onResult(ResultEntry entry);
}
