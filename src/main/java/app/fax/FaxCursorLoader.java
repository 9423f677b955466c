/*
 * CursorLoader that queries the fax_list table of the fragment's database in the background. The
 * query is filtered by the fragment's loader key and by any search text, and is ordered newest
 * first. A delivered cursor replaces the held one and reaches the registered callback only while
 * the loader is started; the replaced cursor is closed afterwards. While the loader is in the
 * reset state, incoming cursors are closed instead of kept. startLoad submits the pending
 * background task once, cancelTask cancels it, and resetLoader cancels loading, closes the cursor
 * and returns every flag to its constructor value.
 */
package app.fax;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.DebugUtils;
import androidx.loader.content.CursorLoader;

import java.util.concurrent.Executor;

import app.holder.CursorCallback;
import app.loader.ReloadObserver;
import app.strings.ResizeHandleMapper;
import app.task.BackgroundTask;

public final class FaxCursorLoader extends CursorLoader {
    public final FaxListFragment fragment;
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;
    public CursorCallback resultCallback;
    public Cursor cursor;

    public boolean started;
    public boolean forceLoad;
    public boolean reset;
    public boolean abandoned;
    public boolean stopped;
    public int loaderId;
    public final Executor executor;
    public volatile BackgroundTask loadTask;
    public volatile BackgroundTask cancelledTask;

    /**
     * A new loader starts in the reset state, so a cursor delivered before it leaves that state is
     * closed. uri, projection, selection, selectionArgs and sortOrder stay null because
     * queryFaxList builds its own query.
     */
    public FaxCursorLoader(FaxListFragment listFragment, Context context) {
        super(context);
        this.started = false;
        this.forceLoad = false;
        this.reset = true;
        this.abandoned = false;
        this.stopped = false;
        this.fragment = listFragment;
        this.uri = null;
        this.projection = null;
        this.selection = null;
        this.selectionArgs = null;
        this.sortOrder = null;
        this.executor = BackgroundTask.executor;
        context.getApplicationContext();
        ReloadObserver reloadObserver = new ReloadObserver(this);
    }

    /**
     * With a task pending, abandoned is set if the loader is not started. If a cancelled task is
     * already outstanding, the pending one is simply dropped. Otherwise its invoked flag is set,
     * and a successful non-interrupting cancel records it as the cancelled task. In every case
     * loadTask ends null.
     */
    public final void cancelTask() {
        if (this.loadTask != null) {
            if (!this.started) {
                this.abandoned = true;
            }
            if (this.cancelledTask != null) {
                this.loadTask = null;
                return;
            }
            BackgroundTask backgroundTask = this.loadTask;
            backgroundTask.taskInvoked.set(true);
            if (backgroundTask.future.cancel(false)) {
                this.cancelledTask = this.loadTask;
                synchronized (this) {
                }
            }
            this.loadTask = null;
        }
    }

    public final void deliverCursor(Cursor newCursor) {
        // Cursors that arrive after a reset are closed and dropped, so no cursor is held while
        // nothing is listening.
        if (this.reset) {
            if (newCursor != null) {
                newCursor.close();
                return;
            }
            return;
        }
        Cursor oldCursor = this.cursor;
        this.cursor = newCursor;
        if (this.started) {
            CursorCallback receiver = this.resultCallback;
            if (receiver != null) {
                // The callback gets a main-thread or a worker dispatch, depending on the looper of
                // the calling thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    receiver.dispatchOnMain(newCursor);
                } else {
                    receiver.dispatchOnWorker(newCursor);
                }
            }
        }
        // The previous cursor is closed only after the callback has the new one. It is not closed
        // when the same cursor is delivered again or when it is already closed.
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        DebugUtils.buildShortClassTag(this, sb);
        StringBuilder append = sb.append(" id=");
        int i = this.loaderId;
        return append.append(i).append("}").toString();
    }

    /**
     * Runs only when a task is pending and no cancelled task is outstanding. A task in state 1
     * moves to state 2, has its worker params cleared and has its future handed to the executor.
     * Any other state throws, with the message picked from the ordinal that ResizeHandleMapper
     * derives.
     */
    public final void startLoad() {
        if (this.cancelledTask == null && this.loadTask != null) {
            BackgroundTask task = this.loadTask;
            Executor exec = this.executor;
            if (task.state != 1) {
                int i = ResizeHandleMapper.stateOrdinal(task.state);
                if (i == 1) {
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                } else if (i != 2) {
                    throw new IllegalStateException("We should never reach this state");
                } else {
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                }
            } else {
                task.state = 2;
                task.worker.params = null;
                exec.execute(task.future);
            }
        }
    }

    @Override
    public final Cursor loadInBackground() {
        return queryFaxList();
    }

    /**
     * The selection starts from the fragment's loader key, for example "folder=2" for sent fax. A
     * non-empty search query turns it into the key joined with " AND " and the search clause,
     * giving "folder=2 AND (...)".
     */
    public final Cursor queryFaxList() {
        FaxListFragment fragment = this.fragment;
        String selection = fragment.getLoaderKey();
        if (!TextUtils.isEmpty(fragment.searchQuery)) {
            StringBuilder sb = ResizeHandleMapper.joinWith(selection, " AND ");
            sb.append(fragment.buildSearchSelection());
            selection = sb.toString();
        }
        // All columns are returned, newest date first, from the readable database of the
        // fragment's sortOrder helper.
        return fragment.sortOrder.getReadableDatabase().query("fax_list", null, selection, null, null, null, "date DESC");
    }

    public final void resetLoader() {
        cancelLoad();
        Cursor localCursor = this.cursor;
        if (localCursor != null && !localCursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = null;
        this.reset = true;
        this.started = false;
        this.forceLoad = false;
        this.abandoned = false;
        this.stopped = false;
    }
}
