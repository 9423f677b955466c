/*
 * Checks an ad request against the app's ad loader before queuing follow-up work. When canLoad
 * returns false for the request's context, ad unit and type, it calls load with the same values
 * and stops. Otherwise it submits a TaskAction to the given executor: mode 0 queues one in mode 4,
 * and any other mode queues one in mode 5.
 */
package app.compat;

import com.google.android.gms.internal.ads.Ly;
import com.google.android.gms.internal.ads.ae;

import app.core.AppGlobals;

public final class TaskRunnable implements Runnable {
   public final int mode;
   public final TaskRequest target;
   public final Ly executor;

   public TaskRunnable(TaskRequest target, ae executor, int mode) {
      this.mode = mode;
      this.target = target;
      this.executor = executor;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         TaskRequest request = this.target;
         request.getClass();
         if (!AppGlobals.instance.adLoader.canLoad(request.context, request.adUnit, request.adType)) {
            AppGlobals.instance.adLoader.load(request.context, request.adUnit, request.adType);
            return;
         }

         TaskAction action = new TaskAction(request, 4);
         this.executor.execute(action);
         return;
      // Every mode other than 0 takes this branch.
      default:
         TaskRequest otherRequest = this.target;
         otherRequest.getClass();
         if (!AppGlobals.instance.adLoader.canLoad(otherRequest.context, otherRequest.adUnit, otherRequest.adType)) {
            AppGlobals.instance.adLoader.load(otherRequest.context, otherRequest.adUnit, otherRequest.adType);
            return;
         }

         TaskAction otherAction = new TaskAction(otherRequest, 5);
         this.executor.execute(otherAction);
      }
   }
}
