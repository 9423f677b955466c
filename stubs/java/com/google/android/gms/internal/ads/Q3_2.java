// Stand-in for an ads library internal (its request queue's network dispatcher): takes requests off the network queue until stopped (v); no ad network is reached.
package com.google.android.gms.internal.ads;

import java.util.concurrent.PriorityBlockingQueue;

public class Q3_2 extends Thread {
   public volatile boolean v;
   public final PriorityBlockingQueue queue;

   public Q3_2(PriorityBlockingQueue queue, P3 network, f4_2 cache, Yp delivery) {
      this.queue = queue;
   }

   @Override
   public void run() {
      while (!v) {
         try {
            ((U3_2) queue.take()).d("network-discard");
         } catch (InterruptedException e) {
            if (v) {
               return;
            }
         }
      }
   }
}
