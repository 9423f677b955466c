// Stand-in for RecyclerView's default item animator internals that DispatchTask kind 26 runs; no app code creates that kind.
package recycler;

import java.util.ArrayList;

public abstract class StandardItemAnimation extends ItemAnimation {
   public final ArrayList pendingRemovals = new ArrayList();
   public final ArrayList pendingMoves = new ArrayList();
   public final ArrayList pendingChanges = new ArrayList();
   public final ArrayList pendingAdditions = new ArrayList();
   public final ArrayList removeAnimations = new ArrayList();
   public final ArrayList movesList = new ArrayList();
   public final ArrayList changesList = new ArrayList();
   public final ArrayList additionsList = new ArrayList();
   public long removeDuration = 120L;
   public long moveDuration = 250L;
   public long changeDuration = 250L;
}
