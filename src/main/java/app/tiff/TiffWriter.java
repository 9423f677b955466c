package app.tiff;

import android.graphics.Bitmap;

import app.render.PageRenderer;
import app.session.SessionLock;

import com.ellelio.mobilefax.jni.Tiff.libtiff;

/**
 * Writes pages into a TIFF opened with libtiff (handle): JPEG pages of the given quality, named by their type.
 */
public final class TiffWriter {
   public long handle;
   public String[] types;
   public int quality = 95;
   public boolean reduce;
   public SessionLock listener;

   public void writePage(int page, Bitmap bitmap, String name) {
      libtiff.nativeTiffAddPage(handle, bitmap, name, quality, reduce);
      if (listener != null) {
         listener.onPage(page + 1);
      }
   }

   public void addBitmap(int page, Bitmap bitmap, String type) {
      writePage(page, bitmap, type);
      bitmap.recycle();
   }

   // Writes every page of the renderer's document from the given page number on; returns how many.
   public int addRenderer(int page, PageRenderer renderer, String name) {
      int count = 0;
      renderer.cacheEnabled = false;
      if (renderer.openPage()) {
         count = renderer.getPageCount();
         for (int i = 0; i < count; i++) {
            Bitmap bitmap = renderer.renderPage(i);
            if (bitmap != null) {
               addBitmap(page + i, bitmap, name);
            }
         }
         renderer.close();
      }
      return count;
   }
}
