package app.pages;

import android.graphics.BitmapFactory;

import app.render.PageRenderer;

/**
 * Page count of a document file: TIFF and PDF pages, 1 for an image, 0 for anything else.
 */
public final class PageCounter {
   public static int countPages(String path) {
      PageRenderer renderer = PageRenderer.create(path);
      if (renderer != null) {
         return PageRenderer.countPages(renderer, path);
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      return options.outWidth > 0 ? 1 : 0;
   }
}
