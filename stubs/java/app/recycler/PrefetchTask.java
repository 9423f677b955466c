// Minimal stand-in for RecyclerView's GapWorker.Task as MultiSortComparator kind 6 sorts it.
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class PrefetchTask {
    public boolean immediate;
    public int priority;
    public int order;
    public RecyclerView recyclerView;
}
