/*
 * Runs FaxApi's unforced notice check as the task's background work and returns null.
 */
package app.remote;

import app.ui.BaseTask;

public final class NoticeTask extends BaseTask {
   @Override
   public final Object doInBackground(Object[] params) {
      FaxApi.showNotice(null, false);
      return null;
   }
}
