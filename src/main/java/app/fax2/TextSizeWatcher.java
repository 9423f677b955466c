package app.fax2;

import android.util.TypedValue;

import app.ui.EmptyTextWatcher;

//---------------------------------------------------------------------------
//	Fax number text watcher implementation class
//---------------------------------------------------------------------------

// text watcher class for dynamically resizing editbox text
public final class TextSizeWatcher extends EmptyTextWatcher
{
	// parent fragment of editbox
	public final FaxSendFragment fragment;

	// previous edit contents
	public String lastText;

	// base text size
	public final float defaultTextSize;

	// constructor
	public TextSizeWatcher(FaxSendFragment fragment, float defaultTextSize)
	{
		// save references
		this.fragment = fragment;
		// Given in sp, matching the COMPLEX_UNIT_SP calls below.
		this.defaultTextSize = defaultTextSize;

		// initialize last text to null
		lastText = null;
	}

	// handler method
	@Override public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		// check if text is same as before
		String textStr = text.toString();
		// lastText starts null, so the first call always goes on; repeats of the same text skip
		// the resize and the cover refresh.
		if(textStr.equals(lastText))
		{
			return;
		}
		else
		{
			// save text for next comparison
			lastText = textStr;
		}

		// get fragment
		FaxSendFragment fragment = this.fragment;

		// if there is currently no text in control,
		if(text.length() == 0)
		{
			// use faxnumber editbox default text size
			fragment.phoneField.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.defaultTextSize);
		}
		else
		{
			// after user enters text, use larger text size
			fragment.phoneField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		}

		// update sheet text contents
		fragment.refreshCoverPreview();
	}
}
