package app.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.DrawableContainer;

/**
 * Copy of an AnimationDrawable. A positive frameCount caps how many passes play, and 0 leaves the
 * animation unlimited.
 */
public final class ClonedAnimationDrawable extends AnimationDrawable {
    public int frameCount = 0;
    public int framesShown = 0;

    @Override // android.graphics.drawable.AnimationDrawable
    public final boolean selectDrawable(int index) {
        if (this.frameCount > 0) {
            // Entering frame 0 counts a pass. With frameCount 2 the third entry turns on one-shot
            // and later frames stop being selected, so two full passes play.
            if (index != 0) {
                if (this.framesShown > this.frameCount) {
                    return true;
                }
            } else {
                if (this.framesShown >= this.frameCount) {
                    setOneShot(true);
                }
                this.framesShown++;
            }
        }
        return super.selectDrawable(index);
    }

    @Override // android.graphics.drawable.AnimationDrawable
    public final void start() {
        if (this.frameCount > 0) {
            setOneShot(false);
            this.framesShown = 0;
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
