package app.crop;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * A thread that loads a Bitmap in the background after start() is called. To
 * create the Bitmap, calls the loadBitmap() method of the PageView's owner.
 * Then runs a BitmapUpdater to set the ImageView image with the Bitmap,
 * on the container's Handler thread.
 */
public final class BitmapLoaderThread extends Thread {

    public final ImageViewContainer container ;
    public boolean finished ;

    public BitmapLoaderThread(ImageViewContainer cview) {
        super() ;
        container = cview ;
        finished = false ;
    }

    public void run() {
        // The slow load runs on this thread; a null bitmap is passed on as is.
        final Bitmap bm = ((PageView)container).owner.loadBitmap(((PageView)container).pageNo) ;
        try {
            // Skip the update if the thread has been interrupted.
            if (Thread.currentThread().isInterrupted()) throw new InterruptedException();

            final BitmapUpdater updateBitmap = new BitmapUpdater(this, bm);

            // Hold the updater's lock while posting, so its notify() cannot happen before wait().
            synchronized(updateBitmap) {
                final Handler handler = container.handler;
                if (Looper.myLooper() != handler.getLooper()) {
                    handler.post(updateBitmap);
                } else {
                    updateBitmap.run();
                }

                updateBitmap.wait();
            }
        } catch (final InterruptedException ignored) { }
        // Set on both the success and the interrupted path, so finished means this thread is done,
        // not that the bitmap was applied.
        finished = true ;
    } // run
}
