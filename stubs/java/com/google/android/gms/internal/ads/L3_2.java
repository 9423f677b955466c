// Stand-in for an ads library internal (its request queue's cache dispatcher): with no cache, hands each request on to the network queue until stopped (v).
package com.google.android.gms.internal.ads;

import java.util.concurrent.PriorityBlockingQueue;

public class L3_2 extends Thread {
   public volatile boolean v;
   public final PriorityBlockingQueue cacheQueue;
   public final PriorityBlockingQueue networkQueue;

   public L3_2(PriorityBlockingQueue cacheQueue, PriorityBlockingQueue networkQueue, f4_2 cache, Yp delivery) {
      this.cacheQueue = cacheQueue;
      this.networkQueue = networkQueue;
   }

   @Override
   public void run() {
      while (!v) {
         try {
            networkQueue.add(cacheQueue.take());
         } catch (InterruptedException e) {
            if (v) {
               return;
            }
         }
      }
   }
}
