/*
 * Dialog button handler that turns the value in a shared AtomicInteger into a gesture choice and
 * then finishes the TaskRequest. If the counter still holds unsetValue, no gesture is passed on.
 * Otherwise shakeValue maps to Um.SHAKE, flickValue to Um.FLICK and anything else to Um.NONE, each
 * sent to the request's shakeDetector with true.
 */
package app.compat;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.google.android.gms.internal.ads.Um;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeFlickListener implements OnClickListener {
   public final TaskRequest owner;
   public final AtomicInteger counter;
   public final int unsetValue;
   public final int shakeValue;
   public final int flickValue;

   public ShakeFlickListener(TaskRequest owner, AtomicInteger counter, int unsetValue, int shakeValue, int flickValue) {
      this.owner = owner;
      this.counter = counter;
      this.unsetValue = unsetValue;
      this.shakeValue = shakeValue;
      this.flickValue = flickValue;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      TaskRequest request = this.owner;
      request.getClass();
      if(this.counter.get() != this.unsetValue) {
         // With unset -1, shake 0 and flick 1, a counter of 1 passes the unset test, fails the
         // shake test and sends Um.FLICK.
         if(this.counter.get() == this.shakeValue) {
            request.shakeDetector.k(Um.SHAKE, true);
         } else if(this.counter.get() == this.flickValue) {
            request.shakeDetector.k(Um.FLICK, true);
         } else {
            request.shakeDetector.k(Um.NONE, true);
         }
      }

      // finish runs whether or not a gesture was sent.
      request.finish();
   }
}
