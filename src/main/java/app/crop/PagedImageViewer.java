/*
 * Base viewer for multi-page documents shown in a swipeable pager. Subclasses supply getPageCount
 * and loadBitmap, and the factory methods build the pager, adapter and page views. refresh rereads
 * the page count and notifies the adapter, and the adapter reports the first primary page through
 * setCurrentPage, which shows a page toast. Rotation is applied to each non-current child, and on
 * destroy the bitmaps of all attached children are recycled.
 */
package app.crop;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import java.util.ArrayList;
import java.util.List;

import app.crop2.PageAdapter;
import app.crop2.PagerView;
import app.crop2.LockablePagerView;
import app.crop2.PageChangeListener;
import app.crop2.ZoomImageView;
import app.ui.ProgressOverlay;

public abstract class PagedImageViewer extends ImageViewer implements PageChangeListener {
    
    public static final int UNSET_PAGE = 0;

    public int pageCount = 0;
    public int currentPage = -1;
    public LockablePagerView pager;
    public CropPagerAdapter adapter;

    public int lastPage = -1; 

    public Toast pageToast = null;    
    
    @Override
    public final View createContentView() {

        pager = createPager();
        // An offscreen page limit of 3 keeps neighbouring pages built, so several pages can hold
        // loaders and bitmaps at once.
        pager.setOffscreenPageLimit(3);

        // Register this activity for page changes
        final PagerView pagerView = pager;
        // The listener list is created lazily, so it may still be null at this point.
        if (pagerView.pageChangeListeners == null) {
            pagerView.pageChangeListeners = new ArrayList<>();
        }
        pagerView.pageChangeListeners.add(this);

        adapter  =  createAdapter();
        pager.setAdapter(adapter);
        
        return pager;
    }
    
    public PageView createPageView(final Context context, final int pageNo) {
        return new PageView(this, context, pageNo);
    }
    
    public CropPagerAdapter createAdapter() {
        return new CropPagerAdapter(this);
    }
    
    public LockablePagerView createPager() {
        return new CropHelperPager(this, this);
    }
    
    @Override
    public final void editImage() {
        // Passes the current page to the editor; onActivityResult reads the same currentPage extra
        // back when the edit is cancelled.
        getIntent().putExtra("currentPage", currentPage);
        super.editImage();
    }
    
    @Override
    public final ZoomImageView getImageView2() {
        // Returns null before createContentView has built the adapter, or while no page is
        // primary.
        if (adapter == null) return null;
        final PageView imageView = adapter.primaryItem;
        return (imageView == null) ? null : imageView.getImageView();
    }

    
    @Override
    public final void loadImageAsync() {
        refresh();
    }
    
    public abstract Bitmap loadBitmap(int pageNo);     


    public abstract int getPageCount();
    

    public void refresh() {
        
        // Get the page count, and display the progress overlay if there are pages
        pageCount = getPageCount();
        // The overlay stays up until a page's setImageBitmap hides it; with zero pages it is never
        // shown.
        if (pageCount > 0) ProgressOverlay.showOverlay(this, false);

        // Notify the adapter's observers that the data has changed
        final PageAdapter pageAdapter = adapter;
        // The adapter's single observer is notified while holding the adapter's lock, and then its
        // observable notifies the others.
        synchronized (pageAdapter) {
            final DataSetObserver observer = pageAdapter.dataSetObserver;
            if (observer != null) observer.onChanged();
        }
        pageAdapter.observable.notifyChanged();
    }    
    

    @Override
    public final void rotateImage() {
        super.rotateImage();
        // Only children other than the current page are updated here; the current page is left to
        // super.rotateImage.
        updateChildRotation();
    }


    public void setCurrentPage(final int page) {
        currentPage = page;
        showPageToast(page);
    }


    public final void updateChildRotation() {

        final int childs = pager.getChildCount();
        for (int i = 0; i < childs; i++) {
            final PageView image = (PageView) pager.getChildAt(i);
            // Non-current pages get the new rotation and, when they hold a bitmap, minimum scale
            // and centring.
            if (image.getPageNo() != currentPage) {
                image.getImageView().setImageRotation(image.owner.imageRotation);
                final ZoomImageView imageView = image.getImageView();
                if (imageView.imageBitmap != null) {
                    imageView.setImageScale(imageView.minScale);
                    imageView.centerImage(false);
                }
            }
        }
    }
    
    public void showPageToast(final int page) {

        // No toast is shown for single-page or empty documents.
        if (pageCount <= 1) return;

        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String topActivity = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<ActivityManager.AppTask> runningTasks = activityManager.getAppTasks();
            if (runningTasks.size() > 0) {
                final ComponentName component = runningTasks.get(0).getTaskInfo().topActivity;
                if (component != null) topActivity = component.getClassName();
            }
        } else {
            final List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks.size() > 0) {
                final ComponentName component = runningTasks.get(0).topActivity;
                if (component != null) topActivity = component.getClassName();
            }
        }

        // The toast appears only when this activity's class is the top activity of the first task,
        // found with getAppTasks from API 23 and with getRunningTasks before that.
        if (!java.util.Objects.equals(topActivity, getClass().getCanonicalName())) return;

        // Cancelling the previous toast stops rapid page changes from queueing toasts; page index
        // 2 of 5 reads Page 3 / 5.
        if (pageToast != null) pageToast.cancel();
        pageToast = Toast.makeText(this, "Page " + (page + 1) + " / " + pageCount, Toast.LENGTH_SHORT);
        pageToast.show();
    }
    
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        
        // Request code 0 with RESULT_CANCELED returns to the page passed out in editImage, or to
        // page 0 if the extra is missing.
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            pager.setCurrentItemNoAnimation(data.getIntExtra("currentPage", 0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
	@Override
	public final void onDestroy() {
		
		if (pager.pageChangeListeners != null) pager.pageChangeListeners.clear();
		
		final int childCount = pager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final PageView view = (PageView) pager.getChildAt(i);
			final Bitmap bitmap = view.getImageBitmap();
			// Recycles the bitmap of every child still attached to the pager before the activity
			// is torn down.
			if (bitmap != null) bitmap.recycle();
		}
		System.gc();
		
		super.onDestroy();
	}

    @Override
    public final void onStop() {
        // Cancels any visible page toast when the activity stops.
        if (pageToast != null) pageToast.cancel();
        super.onStop();
    }
}
