package app.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.DrawableContainer;

/**
 * Copy of an AnimationDrawable. A positive passCount caps how many passes play, and 0 leaves the
 * animation unlimited.
 */
public final class ClonedAnimationDrawable extends AnimationDrawable {
    public int passCount = 0;
    public int passesShown = 0;

    @Override // android.graphics.drawable.AnimationDrawable
    public final boolean selectDrawable(int index) {
        if (this.passCount > 0) {
            // Entering frame 0 counts a pass. With passCount 2 the third entry turns on one-shot
            // and later frames stop being selected, so two full passes play.
            if (index != 0) {
                if (this.passesShown > this.passCount) {
                    return true;
                }
            } else {
                if (this.passesShown >= this.passCount) {
                    setOneShot(true);
                }
                this.passesShown++;
            }
        }
        return super.selectDrawable(index);
    }

    @Override // android.graphics.drawable.AnimationDrawable
    public final void start() {
        if (this.passCount > 0) {
            setOneShot(false);
            this.passesShown = 0;
        }
        super.start();
    }

    public ClonedAnimationDrawable(AnimationDrawable drawable) {
        DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState) drawable.getConstantState();
        setConstantState(constantState);
        // Frames are copied only when the shared state yields none.
        if (getNumberOfFrames() == 0) {
            int count = drawable.getNumberOfFrames();
            for (int i = 0; i < count; i++) {
                addFrame(drawable.getFrame(i), drawable.getDuration(i));
            }
            setOneShot(drawable.isOneShot());
        }
    }
}
