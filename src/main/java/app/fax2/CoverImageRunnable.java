package app.fax2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.Jm;

import java.util.Objects;

// runnable task for loading cover image thumbnail
// (executed on worker thread)
public final class CoverImageRunnable implements Runnable
{
	// reference to faxinfolistener
	public final FaxInfoListener holder;

	/**
	 * Posted by FaxInfoListener.onNewPicture, so the same instance is reused for every re-render.
	 */
	public CoverImageRunnable(FaxInfoListener holder)
	{
		// save references
		this.holder = holder;
	}

	// synchronized "run" method for use with handler.post()
	@Override public synchronized void run()
	{
		// get fragment
		FaxInfoListener holder = this.holder;
		// holder.fragment and holder.coverSource must be set before the first run.
		FaxSendFragment fragment = holder.fragment;

		// render cover image and cache it in the fragment
		Bitmap bitmap = fragment.coverBitmap = holder.coverSource.getFaxCoverImage();

		// if current page is flagged
		if(fragment.isCurrentPageFlagged())
		{
			// show rendered bitmap as current thumbnail
			Runnable setImageTask = new Jm(24, fragment, bitmap, false);

			// get host activity
			Activity activity = fragment.hostActivity;
			// With no host activity the bitmap is still cached in coverBitmap but the thumbnail is
			// not updated.
			if(activity != null)
			{
				// run "set image" ui task on main (ui) thread
				activity.runOnUiThread(setImageTask);
			}
		}

		Objects.toString(Thread.currentThread());
	}
}
