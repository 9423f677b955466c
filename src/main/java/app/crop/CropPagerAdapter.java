/*
 * Tracks which page is primary and steers the page loader threads to match. The primary page's
 * unfinished loader gets top priority and the previous page's loader gets the lowest. A page
 * leaving the pager has its loader interrupted and its bitmap recycled, and a saved Bundle
 * restores the current page.
 */
package app.crop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.crop2.PageAdapter;

/**
 * Adapter for the pages shown by a PagedImageViewer.
 *
 * @see PagedImageViewer
 * @see CropHelperPager
 */
public class CropPagerAdapter extends PageAdapter {

    public final PagedImageViewer owner;

    public PageView primaryItem = null;
    public Parcelable savedState = null;

    public int currentPage = -1;

    public CropPagerAdapter(final PagedImageViewer owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final PageView image) {

        final ImageViewContainer previous = primaryItem;
        // Repeated calls for the same page return here, so priorities change only when the primary
        // page changes.
        if (previous == image) return;
        primaryItem = image;

        // Change the priority of the loading threads, according to load state
        if (image.loadThread != null) {
            if (!image.loadThread.finished) {
                image.loadThread.setPriority(Thread.MAX_PRIORITY);
            } else {
                // A loader that finished without leaving a bitmap on the page triggers a new load.
                if (image.getImageBitmap() == null) {
                    image.startLoading();
                }
            }
        }
        if (previous != null && previous.loadThread != null) {
            previous.loadThread.setPriority(Thread.MIN_PRIORITY);
        }

        // The owner's currentPage starts at -1, so only the first primary page is recorded through
        // setCurrentPage, which also shows its toast.
        if (-1 == owner.currentPage) owner.setCurrentPage(position);
    }


    @Override
    public final void restoreState(final Parcelable state) {

        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            bundle.getParcelable("superSaveState");
            // When the key is absent, Bundle.getInt returns 0, so the pager then moves to page 0.
            currentPage = bundle.getInt("mCurrentPage");
            owner.pager.setCurrentItem(currentPage);
            savedState = bundle.getParcelable("mCurrentImageViewContainer");
        }
    }

    @Override
    public final void startUpdate(final ViewGroup container, final PageView image) {

       	final BitmapLoaderThread loader = image.loadThread;
    
       	// Stop the loading thread
        if (loader != null) {
            loader.setPriority(Thread.MAX_PRIORITY);
            loader.interrupt();
        }

        // Clear the object to free up memory, then remove the view
        final Bitmap b = image.getImageBitmap();
        // The bitmap is detached from the view before it is recycled, so the view never holds a
        // recycled bitmap.
        image.setImageBitmap(null);
        if (b != null) b.recycle();
        container.removeView(image);
    }    
    

}
