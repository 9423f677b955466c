package converter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.render.PageRenderer;
import app.storage.StorageUtils;
import app.tiff.TiffWriter;

import com.ellelio.mobilefax.jni.Tiff.libtiff;

import tiff.TiffDocument;

/**
 * Brings a page file (image or PDF) into TIFF form for the fax service; a TIFF is returned as it is.
 */
public final class DocumentConverter {
   // type names the pages; reduce halves pages wider than a fax line. Returns the input path when nothing was written.
   public static String toTiff(String path, String type, boolean reduce) {
      if (path == null || TiffDocument.isTiff(path)) {
         return path;
      }
      String output = StorageUtils.createTempPath("tif");
      TiffWriter writer = new TiffWriter();
      writer.reduce = reduce;
      writer.handle = libtiff.nativeTiffOpen(output, "w");
      if (writer.handle == 0L) {
         return path;
      }
      int pages = 0;
      Bitmap bitmap = BitmapFactory.decodeFile(path);
      if (bitmap != null) {
         writer.addBitmap(0, bitmap, type);
         pages = 1;
      } else {
         PageRenderer renderer = PageRenderer.create(path);
         if (renderer != null) {
            pages = writer.addRenderer(0, renderer, type);
         }
      }
      libtiff.nativeTiffClose(writer.handle);
      return pages > 0 ? output : path;
   }
}
