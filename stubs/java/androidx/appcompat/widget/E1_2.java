// Minimal stand-in for the proxy listener of appcompat's ViewPropertyAnimatorCompatSet: ends the set when every item has ended.
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import animation.AnimationSet2;

public final class E1_2 extends AnimatorListenerAdapter {
    public final AnimationSet2 set;
    public int endedCount;

    public E1_2(AnimationSet2 set) {
        this.set = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endedCount++;
        if (endedCount == set.animators.size()) {
            endedCount = 0;
            set.started = false;
            if (set.listener != null) {
                set.listener.onAnimationEnd();
            }
        }
    }
}
