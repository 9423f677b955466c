// Stand-in for RecyclerView's default item animator internals that DispatchTask kind 26 runs; no app code creates that kind.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAnimation extends RecyclerView.ItemAnimator {
}
