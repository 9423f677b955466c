/*
 * Plain AnimationSet type used for AdFlipper's flip animations.
 */
package app.ads;

import android.view.animation.AnimationSet;

public final class FlipAnimationSet
extends AnimationSet {
    public FlipAnimationSet(boolean bl) {
        super(bl);
    }
}
