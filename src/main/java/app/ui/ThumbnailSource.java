package app.ui;

/**
 * A list adapter whose items are the send screen's pages (ThumbnailAdapter).
 */
public interface ThumbnailSource {
}
