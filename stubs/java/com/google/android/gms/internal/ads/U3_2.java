// Stand-in for an ads library internal (its request queue's request): its queue number y, its queue z and markers d, ordered by number.
package com.google.android.gms.internal.ads;

public class U3_2 implements Comparable<U3_2> {
   public Object z;
   public int y;

   public void d(String marker) {
   }

   @Override
   public int compareTo(U3_2 other) {
      return Integer.compare(y, other.y);
   }
}
