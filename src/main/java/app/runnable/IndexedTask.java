package app.runnable;

import app.fax2.FaxSendFragment;
import app.fax2.ThumbnailLoadTask;

/**
 * Kind 9: loads the thumbnail of the send screen's page at index (result code 4).
 */
public final class IndexedTask implements Runnable {
   public final int index;
   public final int kind;
   public final Object target;

   public IndexedTask(int index, int kind, Object target) {
      this.index = index;
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void run() {
      FaxSendFragment fragment = (FaxSendFragment) target;
      new ThumbnailLoadTask(fragment).start(fragment, 4, Integer.valueOf(index));
   }
}
