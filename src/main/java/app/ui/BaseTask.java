/*
 * Starts an AsyncTask on the shared thread pool so tasks can run in parallel.
 */
package app.ui;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask {
   public final void executeParallel(Object... params) {
      this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
   }
}
