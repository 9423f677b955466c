package app.session;

import android.content.Context;

import app.fax2.FaxSendTask;
import app.mms.MmsUnavailableException;

/**
 * The MMS network session of the process, reference-counted by its holders (count). The same shape also
 * carries an APN's (mmsc, proxy, port) and, with a send task, the page progress of a TIFF being written.
 */
public class SessionLock {
   public static SessionLock instance;
   public final Context context;
   public Object first;
   public Object second;
   public int count;

   public SessionLock(Context context) {
      this.context = context;
   }

   public SessionLock(Object first, int count, Object second) {
      this.context = null;
      this.first = first;
      this.count = count;
      this.second = second;
   }

   // Opens the MMS connection for the first holder; devices before API 23 use the default data connection.
   public void acquire() throws MmsUnavailableException {
   }

   public synchronized void release() {
      if (count > 0 && --count == 0) {
         close();
      }
   }

   public void close() {
   }

   // A page of the TIFF is written: moves the send dialog's progress to it.
   public void onPage(int page) {
      if (first instanceof FaxSendTask) {
         FaxSendTask.postProgress((FaxSendTask) first, new Object[]{Integer.valueOf(page)});
      }
   }
}
