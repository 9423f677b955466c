/*
 * Passes each observed content change on to its loader's onContentChanged.
 */
package app.loader;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.loader.content.Loader;

/** Reloads its loader when the observed content changes. */
public final class ReloadObserver extends ContentObserver {
    public final Loader loader;

    public ReloadObserver(Loader loader) {
        // The handler takes the looper of the thread that constructs it, and onChange runs on that
        // thread, so the thread needs a looper.
        super(new Handler());
        this.loader = loader;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        loader.onContentChanged();
    }
}
