// Minimal stand-in for play-services-tasks' OnFailureListener as DispatchingAdapter implements it.
package listeners;

public interface FailureListener {
    void onFailure(Exception exception);
}
