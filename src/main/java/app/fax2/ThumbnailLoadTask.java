package app.fax2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import app.graphics.CornerDetector;
import app.ui.CallbackTask;
import app.ui.ProgressOverlay;
import app.ui.ProgressOverlayTask;
import app.ui.ReferenceCountedDialog;
import app.util3.AppUtils;
import app.util3.UiUtils;

// background task for re-rendering current page thumbnail
public final class ThumbnailLoadTask extends CallbackTask
{
	public final FaxSendFragment fragment;
	public ProgressOverlay progressDialog = null;

	public ThumbnailLoadTask(FaxSendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override public final Object doInBackground(Object[] params)
	{
		// reload current page thumbnail only if required
		int currentIndex = (Integer)params[0];
		FaxSendFragment fragment = this.fragment;
		Bitmap thumbnail = null;
		// The index is the page current when the task started; if it has changed since, null is
		// returned.
		if(currentIndex == fragment.getCurrentIndex())
		{
			// if cover page is current page,
			if(fragment.isCurrentPageFlagged() && !fragment.editing)
			{
				// load cover page thumbnail from cache
				thumbnail = fragment.coverBitmap;
			}
			else
			{
				// load and resize thumbnail onto canvas

				// get file path
				String filePath = fragment.editing ? fragment.pendingFilePath : fragment.getCurrentFilePath();

				// create requested thumbnail
				if(filePath != null)
				{
					// get thumbnail size
					int size = UiUtils.getThumbnailSize();

					// try loading default thumbnail first
					thumbnail = AppUtils.decodeScaledBitmap(size, size, filePath);
					// Fallback order: stored thumbnail, then decoded and scaled image, then
					// preview.
					if(thumbnail == null)
					{
						// decode and scale the image
						thumbnail = CornerDetector.fitBitmap(ImageViewer.loadBitmap(filePath), size, size);
					}

					// if all else fails, load a fallback thumbnail
					if(thumbnail == null)
					{
						thumbnail = AppUtils.getIconBitmap(AppUtils.getExtension(filePath));
					}
				}
			}
		}
		else
		{
			// current page number has changed;
			// do nothing
		}

		// Null when the page changed, no file path exists or every loader failed.
		return thumbnail;
	}

	@Override public final void onPreExecute()
	{
		// show dialog if no dialog is currently visible
		FaxSendFragment fragment = this.fragment;
		Context context = fragment.hostContext;
		ReferenceCountedDialog disallowTask = (ReferenceCountedDialog)ReferenceCountedDialog.instances.get(context);
		// The overlay is shown only when no registered dialog is visible; otherwise progressDialog
		// stays null and onPostExecute skips hiding.
		if(disallowTask == null || !disallowTask.isShowing())
		{
			this.progressDialog = ProgressOverlay.showOverlay(fragment.hostContext, false);
		}
		super.onPreExecute();
	}

	@Override public final void onPostExecute(Object result)
	{
		Bitmap bitmap = (Bitmap)result;

		// invoke superclass onPostExecute
		super.onPostExecute(bitmap);

		// hide progress dialog
		ProgressOverlay progressDialog = this.progressDialog;
		if(progressDialog != null)
		{
			// Code that also locks the overlay cannot interleave between the visibility check and
			// the hide.
			synchronized(progressDialog)
			{
				if(progressDialog.isVisible())
				{
					// hide operation
					Runnable hideOperation = new ProgressOverlayTask
					(
						progressDialog,
						1
					);
					// The hide runs on the overlay's handler thread: directly when already on it,
					// posted otherwise.
					if(Looper.myLooper() != progressDialog.handler.getLooper())
					{
						// asynchronously hide the dialog
						progressDialog.handler.post(hideOperation);
					}
					else
					{
						// immediately hide the dialog
						hideOperation.run();
					}
				}
			}
		}
	}
}
