// Stand-in for an ads library internal (its request queue's response delivery on a handler): only what MmsRequestQueue's queue form names.
package com.google.android.gms.internal.ads;

import android.os.Handler;

public class Yp {
   public final Handler handler;

   public Yp(Handler handler) {
      this.handler = handler;
   }
}
