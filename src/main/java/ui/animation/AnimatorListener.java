package ui.animation;

/**
 * Told when an AnimatorBase run ends.
 */
public interface AnimatorListener {
    void onAnimationFinished(boolean finished);
}
