// Minimal stand-in for ViewPager's ItemInfo as MultiSortComparator kind 0 sorts it: position.
package app.pager;

public final class PageInfo {
    public int position;
}
