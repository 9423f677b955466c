package app.fax2;

import android.content.DialogInterface;

//---------------------------------------------------------------------------
//	Cancellable operation manager classes
//---------------------------------------------------------------------------

// dialog cancel listener implementation for removing
// an attachment when the dialog is cancelled
public final class CancelRemoveListener implements DialogInterface.OnCancelListener
{
	// reference to fragment/position
	public final FaxSendFragment fragment;
	public final int position;

	public CancelRemoveListener(FaxSendFragment fragment, int position)
	{
		// save references
		this.fragment = fragment;
		// The position is taken when the dialog is built; if the list changes before cancel, it
		// points at another entry.
		this.position = position;
	}

	// cancel listener implementation
	@Override public void onCancel(DialogInterface dialog)
	{
		// get required attributes
		FaxSendFragment fragment = this.fragment;
		PageListAdapter adapter = fragment.attachAdapter;

		// remove attachment entry from list
		int position = this.position;
		// The adapter entry is removed before the fragment is notified with the same position.
		adapter.remove((PageEntry)adapter.getItem(position));

		// notify of removed attachment
		fragment.onAttachmentRemoved(position);
	}
}
