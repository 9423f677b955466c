package app.holder;

import android.database.Cursor;

/** Receives the cursor FaxCursorLoader delivers, on the main thread or from a worker. */
public interface CursorCallback {
    void dispatchOnMain(Cursor cursor);

    void dispatchOnWorker(Cursor cursor);
}
