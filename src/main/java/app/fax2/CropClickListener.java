package app.fax2;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;

//---------------------------------------------------------------------------
//	Operation-specific click listener class
//---------------------------------------------------------------------------

// click listener starting the image crop screen
public final class CropClickListener implements DialogInterface.OnClickListener
{
	public final FaxSendFragment fragment;
	public final String faxNumber;
	public final String filePath;

	/**
	 * cropFile is stored as filePath.
	 */
	public CropClickListener(FaxSendFragment fragment, String faxNumber, String cropFile)
	{
		// save references
		this.fragment = fragment;
		this.faxNumber = faxNumber;
		this.filePath = cropFile;
	}

	/**
	 * Any button starts the crop screen; the fragment has to recognise request code 2 when the
	 * result returns.
	 */
	@Override public void onClick(DialogInterface dialog, int which)
	{
		// set up crop parameters
		int requestCode = 2;
		FaxSendFragment fragment = this.fragment;
		String faxNumber = this.faxNumber;
		String cropFile = this.filePath;

		// populate required parameters
		Bundle params = fragment.createOptionsBundle();

		// start activity
		CropImageViewer.startCropForResult(fragment, requestCode, faxNumber, cropFile, params);
	}
}
