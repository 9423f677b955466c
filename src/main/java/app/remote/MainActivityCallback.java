/*
 * Routes two completion signals to MainActivity.checkSignUp. onDone calls it directly. onComplete
 * calls it only when setup has not run yet or the task result is true, and first sets setupDone
 * and runs ActivityHelper.setUp.
 */
package app.remote;

import app.util3.Callback;

import com.ellelio.mobilefax.MainActivity;
import com.google.android.gms.internal.ads.ActivityHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class MainActivityCallback implements Callback, OnCompleteListener<Boolean> {
   public final MainActivity activity;

   public MainActivityCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDone() {
      this.activity.checkSignUp();
   }

   @Override
   public void onComplete(Task<Boolean> result) {
      MainActivity activity = this.activity;
      try {
         // Because of short-circuit evaluation, getResult is read only once setupDone is already
         // true. If the task failed, getResult throws, the exception is swallowed and nothing
         // runs.
         if (!activity.setupDone || result.getResult()) {
            activity.setupDone = true;
            ActivityHelper.setUp(activity);
            activity.checkSignUp();
         }
      } catch (Exception e) {
      }
   }
}
