package app.fax2;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

import app.ui.AttachmentPickerDialog;
import app.storage.StorageUtils;

//---------------------------------------------------------------------------
//	Camera photo import dialog class
//---------------------------------------------------------------------------

// a special attachment dialog class that executes a camera capture action
// as a menu option and automatically performs cleanups upon camera exit
public final class CameraPhotoDialog extends AttachmentPickerDialog
{
	// photo image file intent start time
	public long lastStartTime = Long.MAX_VALUE;

	/**
	 * lastStartTime starts at Long.MAX_VALUE, so no media counts as new before launchCamera runs.
	 */
	public CameraPhotoDialog(androidx.fragment.app.t_2 host)
	{
		super(host);
	}

	/**
	 * The time is recorded before launching, so files the camera writes are modified after it.
	 */
	@Override public void launchCamera()
	{
		// record camera photo start time
		lastStartTime = System.currentTimeMillis();

		// launch camera
		super.launchCamera();
	}

	/**
	 * Item 0 is the camera entry handled here; the other items are shifted down by one to match
	 * the superclass list.
	 */
	@Override public void onClick(DialogInterface dialog, int which)
	{
		// check if camera menu option was selected
		if(which == 0)
		{
			// hide dialog
			dialog.dismiss();

			// get host callback
			androidx.fragment.app.t_2 host = this.host;

			// report result to host
			if(host instanceof androidx.fragment.app.t_2)
			{
				host.L
				(
					10004,
					-1,
					null
				);
			}

			// The camera entry never reaches super.onClick.
			return;
		}
		else if(which > 0)
		{
			// shift index to offset camera options
			which--;
		}

		super.onClick(dialog, which);
	}

	/**
	 * Cleanup runs only for result 10002.
	 */
	@Override public void onDismissed(int result)
	{
		// check if camera intent was launched
		if(result == 10002)
		{
			// get public storage directory
			File mediaDir = StorageUtils.getTempDir();

			// get camera photo image path
			File imageFile = new File(mediaDir, "camera_photo.jpg");

			// delete media stored on external storage after camera process completion
			// query database for media entries
			String[] projection = new String[]
			{
				"_id",
				"_data",
			};

			// get source context
			Context context = this.context;

			// Newest ids come first, so the scan can stop at the first file not newer than
			// lastStartTime.
			Cursor cursor = context.getContentResolver().query
			(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,	// uri
				projection,										// projection
				null,											// select
				null,											// select-args
				"_id DESC"										// sort order
			);

			while(cursor.moveToNext())
			{
				// get image id
				int imageId = cursor.getInt(cursor.getColumnIndex("_id"));

				// scan for media created after the specified time
				String mediaPath = cursor.getString(cursor.getColumnIndex("_data"));
				File mediaFile = new File(mediaPath);
				// File.lastModified() returns 0 for a missing file, so a row whose file is gone
				// also ends the scan.
				if(mediaFile.lastModified() > lastStartTime)
				{
					// delete media file from internal/external storage
					mediaFile.delete();

					// delete media store entry
					context.getContentResolver().delete
					(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,	// uri
						"_id=?",										// select
						new String[]
						{
							Long.toString(imageId)
						}												// select-args
					);
				}
				else
				{
					// stop
					break;
				}
			}

			// release cursor
			cursor.close();
		}
	}
}
