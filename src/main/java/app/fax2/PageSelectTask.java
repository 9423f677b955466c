package app.fax2;

//---------------------------------------------------------------------------
//	Page selection task class
//---------------------------------------------------------------------------

// task class for selecting an attachment item
public final class PageSelectTask extends BlockingTask
{
	// reference to fragment/attachment page index
	public final FaxSendFragment fragment;
	public final int page;

	// constructor
	public PageSelectTask(FaxSendFragment fragment, int page)
	{
		// save reference to parent fragment
		this.fragment = fragment;

		// save page number
		this.page = page;
	}

	// task implementation
	@Override public void execute()
	{
		// select the page
		FaxSendFragment fragment = this.fragment;
		// Runs inside BlockingTask.run, so a thread waiting on this task wakes only after the
		// selection.
		fragment.selectAttachment(page, false);
	}
}
