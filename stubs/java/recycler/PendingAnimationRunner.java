// Stand-in for RecyclerView's default item animator internals that DispatchTask kind 26 runs; no app code creates that kind.
package recycler;

import java.util.ArrayList;

public class PendingAnimationRunner implements Runnable {
   public PendingAnimationRunner(StandardItemAnimation animator, ArrayList items, int kind) {
   }

   @Override
   public void run() {
   }
}
