package app.fax2;

import android.content.Context;

import app.ui.ReferenceCountedDialog;

// special class for starting the dialog asynchronously
public final class CameraDialogStarter implements Runnable
{
	// parent
	public final FaxSendFragment fragment;

	// constructor
	public CameraDialogStarter(FaxSendFragment fragment)
	{
		this.fragment = fragment;
	}

	// runnable implementation
	@Override public void run()
	{
		// hide the dialog registered for this context, if any
		FaxSendFragment fragment = this.fragment;
		Context context = fragment.hostContext;
		// Dialogs are registered per context; the one for the host context is hidden before the
		// camera starts.
		ReferenceCountedDialog dialog = (ReferenceCountedDialog)ReferenceCountedDialog.instances.get(context);
		if(dialog != null)
		{
			// hide dialog
			dialog.hide();
		}

		// trigger camera action
		fragment.pendingDialog = new CameraPhotoDialog(fragment);
		// Stored in pendingDialog so its onDismissed can clean up later using the start time set
		// by launchCamera.
		fragment.pendingDialog.launchCamera();
	}
}
