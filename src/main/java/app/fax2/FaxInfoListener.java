package app.fax2;

import android.graphics.Picture;
import android.os.Handler;
import android.webkit.WebView;

import java.util.HashMap;

import app.crop.FaxCoverWebView;
import app.util3.AppUtils;
import app.util3.UiUtils;
import app.pages.PageCounter;
import app.ui.PhoneNumberWatcher;

//---------------------------------------------------------------------------
//	Listener callback class
//---------------------------------------------------------------------------

// picture listener
public final class FaxInfoListener implements WebView.PictureListener
{
	// reference to parent fragment
	public FaxSendFragment fragment;

	// fax cover data source
	public FaxCoverWebView coverSource;

	// parameter map
	public HashMap params;

	// thumbnail image render task
	public Handler handler;
	/**
	 * handler and coverTask must be set before the first onNewPicture.
	 */
	public CoverImageRunnable coverTask;

	// create fax info parameter map from fax info strings
	public HashMap buildFaxParams()
	{
		// get fragment
		FaxSendFragment fragment = this.fragment;

		// get file list
		String[] files = fragment.attachData.v();

		// sum up the page counts
		int total = 0;
		// Example: files of 3 and 2 pages with flag 0 clear give totalPages "6".
		for(String file : files)
		{
			// count additional pages
			total += PageCounter.countPages(file);
		}

		// count one more page unless flag 0 is set
		if(!fragment.isPageFlagged(0))
		{
			total++;
		}

		// get string-formatted page count
		String totalPages = Integer.toString(total);

		// build parameter hashmap
		HashMap bundle = new HashMap();
		// Every value in the map is a string.
		bundle.put("totalPages", totalPages);
		bundle.put("fromtel", PhoneNumberWatcher.formatPhoneNumber(UiUtils.getMobileNumber()));
		bundle.put("fromfax", PhoneNumberWatcher.formatPhoneNumber(AppUtils.getStringPref("050xNo")));
		bundle.put("tofax", PhoneNumberWatcher.formatPhoneNumber(fragment.phoneInputHelper.getNumber()));

		return bundle;
	}

	// called when web page has been re-rendered
	@Override public void onNewPicture(WebView view, Picture picture)
	{
		// copy references
		Handler handler = this.handler;
		CoverImageRunnable coverTask = this.coverTask;

		// post rendering task to message queue, after delay for limiting loop interval
		handler.removeCallbacks(coverTask);
		// Removing the pending post first turns a burst of re-renders into one cover render, 200
		// ms after the last.
		handler.postDelayed(coverTask, 200L);
	}
}
