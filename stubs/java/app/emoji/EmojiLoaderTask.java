// Minimal stand-in for EmojiCompatInitializer's background loader as BackgroundTask kind 2 reads it: its context.
package app.emoji;

import android.content.Context;

public final class EmojiLoaderTask {
    public final Context context;

    public EmojiLoaderTask(Context context) {
        this.context = context;
    }
}
