package app.common;

import android.net.Uri;

import com.google.android.gms.internal.ads.hv;

import app.request.DispatchTask;
import app.storage.StorageUtils;
import app.ui.ResultCallback;

/**
 * Kind 4: copies an attached URI to a temp file with its extension on a thread; the callback gets
 * result 1 with the path (or null) and [uri, path, requestCode].
 */
public final class DeferredCall implements Runnable {
   public final Object target;
   public final String extension;
   public final Uri uri;
   public final int requestCode;
   public final int kind;

   public DeferredCall(Object target, String extension, Uri uri, int requestCode, int kind) {
      this.target = target;
      this.extension = extension;
      this.uri = uri;
      this.requestCode = requestCode;
      this.kind = kind;
   }

   @Override
   public void run() {
      String path = StorageUtils.createTempPath(extension);
      hv request = new hv(1, (ResultCallback) target, new Object[]{uri, path, Integer.valueOf(requestCode)});
      new Thread(new DispatchTask(request, 15)).start();
   }
}
