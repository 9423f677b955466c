package ui;

/**
 * Marks the owner of a MyTabGroup, which follows the checked tab with its pager.
 */
public interface OnCheckedChangeListener {
}
