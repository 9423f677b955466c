/*
 * Creates a concurrent map that, on construction, passes itself with kind 2 into activity
 * lifecycle callbacks registered on the application instance.
 */
package app.ui;

import app.lifecycle.ActivityCallbacks;

import com.ellelio.mobilefax.MobileFaxApplication;

import java.util.concurrent.ConcurrentHashMap;

public final class ActivityTracker extends ConcurrentHashMap {

   public ActivityTracker() {
      ActivityCallbacks callbacks = new ActivityCallbacks(this, 2);
      MobileFaxApplication.instance.registerActivityLifecycleCallbacks(callbacks);
   }
}
