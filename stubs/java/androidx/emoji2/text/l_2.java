// Minimal stand-in for EmojiCompatInitializer's loader callback: passes the outcome on, then shuts the loading executor down.
package androidx.emoji2.text;

import app.loader.LoaderCallback;

import java.util.concurrent.ThreadPoolExecutor;

public final class l_2 {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public l_2(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
