/*
 * Runs a list of ViewAnimatorItem animations together: start applies the shared duration,
 * interpolator and update listener to each item, then starts its view's animator, and cancel ends
 * every item. The started flag makes a repeated start, or a cancel before start, do nothing.
 */
package animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.E1_2;

import app.lib.ViewAnimatorItem;
import app.lib.ViewAnimatorListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationSet2 {
    public Interpolator interpolator;
    public ViewAnimatorListener listener;
    public boolean started;
    /**
     * Negative means unset. Only values of zero or more are applied to each item as its duration in start().
     */
    public long duration = -1;
    public final E1_2 updateListener = new E1_2(this);
    /**
     * Raw list; start and cancel cast each entry to ViewAnimatorItem.
     */
    public final ArrayList animators = new ArrayList();

    public final void cancel() {
        if (this.started) {
            ArrayList tmp;
            tmp = animators;
            for (ViewAnimatorItem itemView : (ArrayList<ViewAnimatorItem>) tmp)
                itemView.end();
            this.started = false;
        }
    }

    public final void start() {
        if (this.started) {
            return;
        }
        Iterator iterator = animators.iterator();
        while (iterator.hasNext()) {
            ViewAnimatorItem item = (ViewAnimatorItem) iterator.next();
            long l = this.duration;
            if (l >= 0) {
                item.setDuration(l);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // Items whose target yields null skip both the interpolator and the start call.
                View view = (View) item.target.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            ViewAnimatorListener viewAnimatorListener = this.listener;
            if (viewAnimatorListener != null) {
                // Installs the shared updateListener, not listener itself, and only when listener
                // is set.
                item.setUpdateListener(this.updateListener);
            }
            View view = (View) item.target.get();
            if (view != null) {
                view.animate().start();
            }
        }
        // Set after the loop, so started becomes true even when the list is empty.
        this.started = true;
    }
}
