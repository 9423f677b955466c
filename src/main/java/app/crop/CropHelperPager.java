/*
 * Pager with a 40 dp gap between pages that, after each size change, posts a CoverBackRunnable
 * with argument 15 to run later on the UI thread.
 */
package app.crop;

import android.content.Context;

import app.crop2.LockablePagerView;
import app.backup.CoverBackRunnable;
import app.util3.UiUtils;

public class CropHelperPager extends LockablePagerView {

    public final PagedImageViewer owner;

    public CropHelperPager(final PagedImageViewer owner, final Context context) {
        super(context);
        this.owner = owner;
        setPageMargin(UiUtils.dpToPx(null, 40.0f));
    }


    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
      	post(new CoverBackRunnable(owner, 15));
    }
 
}
