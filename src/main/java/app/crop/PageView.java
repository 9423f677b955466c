/*
 * Page container in the pager that wraps a ZoomImageView for one page number. setImageBitmap
 * installs a loaded bitmap and applies the owner's current rotation. For pages other than the
 * owner's current one, it also resets zoom and centring, then hides the progress overlay that
 * PagedImageViewer.refresh shows.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.crop2.ZoomImageView;
import app.ui.ProgressOverlay;

public class PageView extends ImageViewContainer {
    
    public final int pageNo;
    public final PagedImageViewer owner;    
    
    public PageView(final PagedImageViewer owner, final Context context, final int pageNo) {
        super(context);
        this.owner = owner; 
        this.pageNo = pageNo;
    }
    
    @Override
    public View createImageView() {
        return new ZoomImageView(context);    
    }

    @Override
    public Bitmap getImageBitmap() {
        return getImageView().getImageBitmap();
    }        
    
    /**
     * Relies on createImageView returning a ZoomImageView.
     */
    public ZoomImageView getImageView() {
        return (ZoomImageView) getChildImageView();
    }        
    
    public int getPageNo() {
        return pageNo;
    }        
    
    @Override
    public void setImageBitmap(final Bitmap b) {
        
        // Set the new bitmap
        final ZoomImageView info = getImageView();
        info.setImageBitmap(b);
        
        // Restore the rotation; pages other than the current one are also rescaled
        if (pageNo == owner.currentPage) {
            info.setImageRotation(owner.imageRotation);
        } else {
            // Off-screen pages are set to minimum scale and centred, the same steps
            // updateChildRotation takes, so a page swiped into view shows whole; the scaling is
            // skipped while no bitmap is set.
            getImageView().setImageRotation(owner.imageRotation);
            final ZoomImageView other = getImageView();
            if (other.imageBitmap != null) {
                other.setImageScale(other.minScale);
                other.centerImage(false);
            }
        }
        
		// Remove the progress overlay
		ProgressOverlay.hideOverlay(context);        
    } 
}
