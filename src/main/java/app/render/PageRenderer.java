/*
 * Turns pages of a TIFF or PDF file into bitmaps and keeps JPEG copies on disk for reuse. create
 * picks the subclass, and openPage must succeed before the document can be counted or rendered.
 * getBitmap and countPages each open, use and close the document in one call, while loadPage reads
 * from a renderer that is already open. Long steps call checkInterrupted between them, so an
 * interrupted worker ends with a null result.
 */
package app.render;

import android.graphics.Bitmap;

import app.util3.AppUtils;

import app.cache.CacheFiles;

import app.pdf.PdfHelper;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import app.storage.StorageUtils;

import tiff.TiffDocument;

public abstract class PageRenderer implements Closeable {
    public String sourceKey = null;
    /**
     * True only between a successful openPage and the next close; loadPage and close check it.
     */
    public boolean open = false;
    public boolean cacheEnabled = true;
    /**
     * Serves both as the path passed to openDocument and as the key naming this file's cached
     * pages.
     */
    public String cacheKey;

    public PageRenderer(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Reads the interrupt flag without clearing it, so the thread stays marked as interrupted
     * after the throw.
     */
    public static void checkInterrupted() throws CancelledException {
        if (Thread.currentThread().isInterrupted()) {
            throw new CancelledException();
        }
    }

    /**
     * TIFF is tested first; a string that is neither yields null, which getBitmap and countPages
     * treat as nothing to do.
     */
    public static PageRenderer create(String str) {
        if (TiffDocument.isTiff(str)) {
            return new TiffPageRenderer(str);
        }
        if (PdfHelper.isPdf(str)) {
            return new PdfPageRenderer(str);
        }
        return null;
    }

    /**
     * A cache hit returns without opening the document, and the finally block still runs on that
     * early return, where close does nothing because nothing was opened.
     */
    public static Bitmap getBitmap(int i, PageRenderer pageRenderer, String str) {
        Bitmap bitmap = null;
        if (pageRenderer == null || pageRenderer.cacheKey == null) {
            return null;
        }
        try {
            checkInterrupted();
            String str2 = pageRenderer.cacheKey;
            if (pageRenderer.cacheEnabled && str2 != null) {
                File cacheFile = CacheFiles.getCacheFile(str2, i);
                if (cacheFile.exists()) {
                    AppUtils.getFileName(cacheFile.getPath());
                    bitmap = AppUtils.decodeOrientedBitmap(cacheFile.getPath(), null);
                }
            }
            if (bitmap != null) {
                return bitmap;
            }
            try {
                checkInterrupted();
                pageRenderer.cacheKey = pageRenderer.cacheKey;
                pageRenderer.sourceKey = str;
                // A document that fails to open leaves bitmap null, so null is returned and
                // nothing is cached.
                if (pageRenderer.openPage()) {
                    checkInterrupted();
                    bitmap = pageRenderer.renderPage(i);
                }
                checkInterrupted();
            } catch (OutOfMemoryError | CancelledException unused) {
                // Recycles a page rendered before an interruption or memory failure, so null
                // rather than a partial page is returned.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        } catch (OutOfMemoryError | CancelledException unused2) {
            // Nothing was decoded before the interruption, so there is nothing to release.
        } finally {
            pageRenderer.close();
        }
        pageRenderer.saveToCache(i, bitmap, pageRenderer.cacheKey);
        return bitmap;
    }

    /**
     * Returns 0 for a null renderer, a null key or a document that will not open; otherwise it
     * counts and closes again.
     */
    public static int countPages(PageRenderer pageRenderer, String sourceKey) {
        if (pageRenderer == null || pageRenderer.cacheKey == null) {
            return 0;
        }
        int i = 0;
        pageRenderer.sourceKey = sourceKey;
        if (pageRenderer.openPage()) {
            if (pageRenderer.open) {
                i = pageRenderer.getPageCount();
            }
            pageRenderer.close();
        }
        return i;
    }

    @Override
    public final void close() {
        if (!open) {
            return;
        }
        // Cleared before closeDocument so a second close is a no-op.
        open = false;
        closeDocument();
    }

    /**
     * Needs an already open renderer and leaves it open; a closed renderer yields null.
     */
    public final Bitmap loadPage(int i) {
        if (!open) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            checkInterrupted();
            String str = cacheKey;
            if (cacheEnabled && str != null) {
                File cacheFile = CacheFiles.getCacheFile(str, i);
                if (cacheFile.exists()) {
                    AppUtils.getFileName(cacheFile.getPath());
                    bitmap = AppUtils.decodeOrientedBitmap(cacheFile.getPath(), null);
                }
            }
            if (bitmap != null) {
                return bitmap;
            }
            checkInterrupted();
            bitmap = renderPage(i);
            checkInterrupted();
        } catch (OutOfMemoryError | CancelledException unused) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        // A cached page returned above is not written again; only freshly rendered pages reach
        // this call.
        saveToCache(i, bitmap, cacheKey);
        return bitmap;
    }

    /**
     * Closing first keeps a repeated open from leaving the previous native document behind.
     */
    public final boolean openPage() {
        if (open) {
            close();
        }
        boolean openDocument = openDocument(cacheKey, sourceKey);
        open = openDocument;
        return openDocument;
    }

    public abstract void closeDocument();

    public abstract int getPageCount();

    public abstract Bitmap renderPage(int pageIndex);

    /**
     * Writes the page as a JPEG at quality 95, then totals the sizes of files in the cache
     * directory to decide whether to trim.
     */
    public final void saveToCache(int pageIndex, Bitmap bitmap, String cacheKey) {
        if (!cacheEnabled) {
            return;
        }
        if (bitmap == null || cacheKey == null) {
            return;
        }
        AppUtils.saveBitmap(bitmap, CacheFiles.getCacheFile(cacheKey, pageIndex), Bitmap.CompressFormat.JPEG, 95);
        File[] listFiles = StorageUtils.getCacheDir().listFiles();
        if (listFiles == null) {
            return;
        }
        long j = 0;
        for (File file : listFiles) {
            j += file.length();
        }
        // Once the cache reaches 100 MB, delete the oldest files until it is below that size.
        if (j < 104857600) {
            return;
        }
        // Modification times are captured once so the sort compares fixed values even if files
        // change while sorting.
        HashMap hashMap = new HashMap();
        for (File file2 : listFiles) {
            hashMap.put(file2, Long.valueOf(file2.lastModified()));
        }
        Arrays.sort(listFiles, new FileAgeComparator(hashMap));
        // Deletes oldest first until under the limit; e.g. 110 MB in total, with oldest files of 4
        // MB and 7 MB, removes both and stops at 99 MB.
        for (File file3 : listFiles) {
            j -= file3.length();
            file3.delete();
            if (j < 104857600) {
                return;
            }
        }
    }

    public abstract boolean openDocument(String str, String str2);
}
