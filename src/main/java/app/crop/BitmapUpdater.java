package app.crop;

import android.graphics.Bitmap;

/**
 * A runnable that sets the ImageView Bitmap and notifies the waiting
 * thread.
 */
public final class BitmapUpdater implements Runnable {

    public final BitmapLoaderThread loader ;
    public final Bitmap bitmap ;

    public BitmapUpdater(BitmapLoaderThread bLoader, Bitmap bm) {
        loader = bLoader ;
        bitmap = bm ;
    }

    /**
     * Synchronized on this updater, so notify cannot run until the loader has released the lock
     * inside wait().
     */
    synchronized public void run() {
        loader.container.setImageBitmap(bitmap);
        // The bitmap has been set, we can notify the waiting thread.
        notify();
    } // run
}
