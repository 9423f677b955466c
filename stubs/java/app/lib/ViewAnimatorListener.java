// Minimal stand-in for androidx.core ViewPropertyAnimatorListener: told when a whole AnimationSet2 has ended.
package app.lib;

public interface ViewAnimatorListener {
    void onAnimationEnd();
}
