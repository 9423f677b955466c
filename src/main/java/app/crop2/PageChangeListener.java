package app.crop2;

/**
 * Told by a PagerView when its current page changes.
 */
public interface PageChangeListener {
    void setCurrentPage(int page);
}
