/*
 * Removes a destroyed activity's entry from its tracker and, when that entry is Dismissible,
 * dismisses it at once. Every other lifecycle event is ignored, and the stored kind is not read
 * here.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui.ActivityTracker;
import app.ui.Dismissible;

/**
 * Lifecycle callbacks of an ActivityTracker (kind 2): a destroyed activity's entry is removed and
 * its window dismissed.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityTracker tracker;
    public final int kind;

    public ActivityCallbacks(ActivityTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The instanceof check is false for null, so only an entry that is a Dismissible gets
        // dismissed.
        Object entry = this.tracker.remove(activity);
        if (entry instanceof Dismissible) {
            ((Dismissible) entry).dismissNow();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
