/*
 * View switcher that flips between image children showing an ad icon, creating each child and its
 * state-dependent icon lazily. showNext creates a missing next ImageView with the stored
 * background, picks the icon for the child index it will display, then advances. getStateIcon
 * keeps one state-list drawable per current ad folder and index in iconCache. animateFlip installs
 * or removes the rotation animations used by those switches. context and iconCache are not set by
 * the constructor and must be assigned before showNext or getStateIcon runs.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import app.util3.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public abstract class AdFlipper
extends ViewSwitcher {
    public Drawable background;
    public Context context;
    public HashMap iconCache;

    /**
     * With true, the incoming FlipAnimation (90 to 0) waits a 300 ms start offset, equal to the
     * outgoing one's (0 to -90) 300 ms duration, so the two turns run one after the other. With
     * false, both animations are removed.
     */
    public final void animateFlip(boolean bl) {
        if (bl) {
            FlipAnimationSet inSet = new FlipAnimationSet(true);
            Animation inAnimation = new FlipAnimation(90.0f, 0.0f);
            inAnimation.setDuration(300L);
            inAnimation.setInterpolator(new AccelerateInterpolator());
            inSet.addAnimation(inAnimation);
            inSet.setStartOffset(300L);
            this.setInAnimation(inSet);
            AnimationSet outSet = new FlipAnimationSet(true);
            Animation outAnimation = new FlipAnimation(0.0f, -90.0f);
            outAnimation.setDuration(300L);
            outAnimation.setInterpolator(new DecelerateInterpolator());
            outSet.addAnimation(outAnimation);
            this.setOutAnimation(outSet);
        } else {
            this.setInAnimation(null);
            this.setOutAnimation(null);
            for (int i = 0; i < this.getChildCount(); ++i) {
                View view = this.getChildAt(i);
                Animation animation = view.getAnimation();
                // Running animations are left to finish; only pending ones are cleared, so no
                // child starts flipping after flips are turned off.
                if (animation == null || animation.hasStarted()) continue;
                view.clearAnimation();
            }
        }
    }

    public final Drawable getStateIcon(String state) {
        // The key joins the ad folder path and the state text, e.g. "<adPath>_1". With no current
        // ad the path part is the string "null", so the bundled icons are cached under "null_0"
        // and "null_1".
        String key = AdManager.getCurrentAdPath() + "_" + state;
        HashMap hashMap = this.iconCache;
        Drawable drawable = (Drawable)hashMap.get(key);
        if (drawable == null) {
            Context context = this.context;
            StateListDrawable stateDrawable = new StateDrawable();
            String adPath = AdManager.getCurrentAdPath();
            Drawable icon = null;
            Drawable iconOn = null;
            // icon_on.png is tried only when icon.png exists in the ad folder.
            if (adPath != null) {
                String path = adPath + "/icon.png";
                if (AppUtils.fileExists(path)) {
                    icon = Drawable.createFromPath(path);
                    path = adPath + "/icon_on.png";
                    if (AppUtils.fileExists(path)) {
                        iconOn = Drawable.createFromPath(path);
                    }
                }
            }
            // fall back to the bundled icons unless the ad provides both
            if (icon == null || iconOn == null) {
                // When an asset fails to open, that drawable becomes null and its state entries
                // hold no image.
                try (InputStream iconStream = context.getAssets().open("Ad/icon.png")) {
                    icon = Drawable.createFromStream(iconStream, null);
                }
                catch (IOException iOException) {
                    icon = null;
                }
                try (InputStream iconOnStream = context.getAssets().open("Ad/icon_on.png")) {
                    iconOn = Drawable.createFromStream(iconOnStream, null);
                }
                catch (IOException iOException) {
                    iconOn = null;
                }
            }
            // pressed, checked and selected states
            stateDrawable.addState(new int[]{16842919}, iconOn);
            stateDrawable.addState(new int[]{16842912}, iconOn);
            stateDrawable.addState(new int[]{16842913}, iconOn);
            // The wildcard entry goes last because a state list uses the first matching entry, so
            // the three specific states must be checked before it.
            stateDrawable.addState(StateSet.WILD_CARD, icon);
            hashMap.put(key, stateDrawable);
            drawable = stateDrawable;
        }
        return drawable;
    }

    /**
     * Advances through the inherited showNext, skipping the icon setup done by this class's
     * override and any subclass override.
     */
    public final void showNextView() {
        super.showNext();
    }

    /**
     * Stores the background for children created later and applies it to every current child, not
     * to the switcher itself.
     */
    @Override
    public void setBackground(Drawable drawable2) {
        this.background = drawable2;
        int n = this.getChildCount();
        for (int i = 0; i < n; ++i) {
            View view = this.getChildAt(i);
            view.setBackground(this.background);
        }
    }

    /**
     * Empty hook called on each newly created child; subclasses can override it.
     */
    public void setChildViewElevation(View view) {
    }

    @Override
    public void showNext() {
        ImageView imageView = (ImageView)this.getNextView();
        if (imageView == null) {
            imageView = new ImageView(this.context);
            imageView.setBackground(this.background);
            this.setChildViewElevation(imageView);
            this.addView(imageView, -1);
        }
        // Index of the child that showNext will display: 1 when child 0 is shown, otherwise 0.
        // That index selects the icon.
        int n = this.getDisplayedChild() == 0 ? 1 : 0;
        // The icon lookup runs under the flipper's lock, as the cache is a plain HashMap.
        synchronized (this) {
            imageView.setImageDrawable(this.getStateIcon(Integer.toString(n)));
        }
        // The new child copies the flipper's selected state, so its icon shows the matching state.
        imageView.setSelected(this.isSelected());
        super.showNext();
    }

    public AdFlipper(Context context) {
        super(context);
    }
}
