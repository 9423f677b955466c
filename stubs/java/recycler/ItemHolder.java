// Stand-in for RecyclerView's default item animator internals that DispatchTask kind 26 runs; no app code creates that kind.
package recycler;

import android.view.View;

public class ItemHolder {
   public View itemView;
}
