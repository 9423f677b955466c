package app.common;

import android.net.Uri;

import com.google.android.gms.internal.ads.UriCopyRequest;

import app.request.DispatchTask;
import app.storage.StorageUtils;
import app.ui.ResultCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kind 4: copies an attached URI to a temp file with its extension on a thread; the callback gets
 * result 1 with the path (or null) and [uri, path, requestCode]. The copies share one thread, so
 * the pages of one pick land in the order they were picked.
 */
public final class DeferredCall implements Runnable {
   private static final ExecutorService copyThread = Executors.newSingleThreadExecutor();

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
      UriCopyRequest request = new UriCopyRequest(1, (ResultCallback) target, new Object[]{uri, path, Integer.valueOf(requestCode)});
      copyThread.execute(new DispatchTask(request, 15));
   }
}
