/*
 * Saves each page of the editor with its edits applied, while a progress dialog counts the pages,
 * and hands the output path to the callback. One page, or none, is written as a JPEG. More pages
 * go into one multi-page TIFF through libtiff. The background thread publishes the page number
 * with the timer lap, and onProgressUpdate animates the dialog to them.
 */
package app.crop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.jni.Tiff.libtiff;

import java.io.File;

import app.storage.StorageUtils;
import app.tiff.TiffWriter;
import app.ui.ProgressDialog;
import app.util3.AppUtils;
import app.util3.ElapsedTimer;
import app.util3.UiUtils;

/**
 * 保存图像到指定文件
 */
public final class SaveImageTask extends AsyncTask<Void, Long, Boolean> {
    
    public final String outputPath ;
    public final PathCallback2 callback ;
    
    public final ImageEditor editor ;
    public final String progressMessage ;
    
    public ProgressDialog progressDialog ;
    public long startTime ;
    public ElapsedTimer timer ;
    
    /**
     * Constructor. 
     * @param pa the editor whose pages are saved
     * @param outPath
     * @param progMessage
     * @param pCallback
     */
    public SaveImageTask(ImageEditor pa,String outPath, String progMessage, PathCallback2 pCallback) {
        super() ;
        editor = pa ;
        outputPath = outPath ;
        progressMessage = (progMessage != null ? progMessage : editor.getString(R.string.editor_save_message));
        callback = pCallback ;
    }
    
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(editor); 
            progressDialog.setTitle(R.string.editor_save_title);
            progressDialog.setMessage(progressMessage);
            // 设定格式:当前页/总页数
            progressDialog.style = 1;
            progressDialog.format = "%d/%d";
            progressDialog.sendUpdate();
        progressDialog.show();
        // The page count is the dialog's maximum, which becomes the second number in the
        // page/total format.
        progressDialog.setMax(editor.pageCount);
        progressDialog.animateProgress(0.0F, 0L);
        startTime = System.currentTimeMillis();
    }
    
    @Override
    protected Boolean doInBackground(Void... params) {
        boolean ret = false ;
        // With pageCount 0 this branch still loads page 0; if that bitmap is null, the result
        // stays false and nothing is written.
        if (editor.pageCount <= 1) {
            // 以JPEG保存
            timer = new ElapsedTimer(1000);
            long lastTime = timer.lap();
            publishProgress(1L, lastTime);
            Bitmap tempBitmap = editor.loadBitmap(0);
            if (tempBitmap != null) {
                editor.applyPageEdits(tempBitmap, 0); 
                // The edited bitmap is compressed at quality 95 on the 0 to 100 scale.
                AppUtils.saveBitmap(tempBitmap, new File(outputPath), Bitmap.CompressFormat.JPEG, 95);
                ret = true ;
            }
            // Sleeps for timer.remaining() plus 200 ms before returning, so the dialog stays open
            // that long after the page is written.
            UiUtils.sleep(timer.remaining() + 200);
        } else {
            // 以TIFF保存
            timer = new ElapsedTimer(1000);
            TiffWriter tifWriter = new TiffWriter() ;
            tifWriter.handle = libtiff.nativeTiffOpen(outputPath, "w") ;
            // A handle of 0 leaves the result false and writes no page.
            if (tifWriter.handle!= 0) {
                ret = true ;
                for (int i = 0; i < editor.pageCount; i++) {
                    long lastTime = timer.lap();
                    // Page numbers are published 1-based, so the first page shows as 1.
                    publishProgress((long)(i + 1), lastTime);
                    Bitmap tempBitmap = editor.loadBitmap(i);
                    // A page that cannot be loaded stops the loop with result false; the file is
                    // still closed below, holding the pages written before it.
                    if (tempBitmap == null) {
                        ret = false ;
                        break ;
                    }
                    editor.applyPageEdits(tempBitmap, i); 
                    tifWriter.writePage(i, tempBitmap, null);
                    tempBitmap.getWidth();
                    tempBitmap.getHeight();
                } // for
                libtiff.nativeTiffClose(tifWriter.handle);
                UiUtils.sleep(timer.remaining() + 200);
            }
        } // if

        return ret ;
    } // doInBackground
    
    @Override
    protected void onProgressUpdate(Long... progress) {
        progressDialog.animateProgress(progress[0], progress[1]);
    }
    @Override
    protected void onPostExecute(Boolean result) {
        if (editor.sharedExport && outputPath.startsWith(StorageUtils.getSharedDir().getPath())) {
            // Delay dialog dismiss when saving to the shared directory.
            final long delay = 2000 - (System.currentTimeMillis() - startTime);
            if (delay > 0) UiUtils.sleep(delay);
        }
        // The callback receives the path only when every page was saved, and before the dialog is
        // cancelled.
        if (callback != null && result) callback.onFileReady(outputPath);
        progressDialog.cancel();
    }
}
