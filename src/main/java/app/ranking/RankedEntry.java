package app.ranking;

/**
 * An entry that MultiSortComparator kind 5 orders by rank, lowest first.
 */
public class RankedEntry {
    public int rank;
}
