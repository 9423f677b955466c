// Minimal stand-in for EmojiCompat's MetadataRepoLoaderCallback as BackgroundTask kind 2 reports to it.
package app.loader;

public interface LoaderCallback {
    void onFailed(Throwable throwable);
}
