/*
 * Displays TIFF pages through the paged viewer base, building a new TIFF renderer from filePath
 * for each page count and bitmap request and passing no password.
 */
package com.ellelio.mobilefax.ImageViewer;

import android.graphics.Bitmap;

import app.crop.PagedImageViewer;

import app.render.PageRenderer;
import app.render.TiffPageRenderer;

public class TiffViewer extends PagedImageViewer {
  @Override
  public final int getPageCount() {
    return PageRenderer.countPages(new TiffPageRenderer(filePath), null);
  }

  @Override
  public final Bitmap loadBitmap(int page) {
    return PageRenderer.getBitmap(page, new TiffPageRenderer(filePath), null);
  }
}
