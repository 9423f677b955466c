package app.fax2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;

import app.ui.ThumbnailAdapter;

//---------------------------------------------------------------------------
//	Page list adapter
//---------------------------------------------------------------------------

// thumbnail adapter class for attachment pages
public final class PageListAdapter extends ThumbnailAdapter
{
	/**
	 * The constructor does not set these fields; pages and pageTitles must be assigned before
	 * getCount() or remove() runs.
	 */
	public Context context;					// context/activity
	public List pages;						// list of pages
	public HashMap pageTitles;				// page titles
	public Drawable placeholderDrawable;
	public int selectedIndex;
	public int thumbWidth;
	public int thumbHeight;

	public PageListAdapter(Context context, int layoutResId, List pages)
	{
		super(context, layoutResId, pages);
	}

	// get number of items in list
	@Override public int getCount()
	{
		// pad item count to minimum count
		int count = pages.size() + 1;
		// One slot is added after the pages, and the count never drops below 4: 0 pages give 4, 5
		// pages give 6.
		int minCount = 4;

		// Indices from pages.size() up to getCount() - 1 are padding, and getItem() returns null
		// for them.
		return (count >= minCount) ? count : minCount;
	}

	// handle remove attachment event
	@Override public void remove(Object object)
	{
		// remove item from list
		super.remove(object);

		// get page title from entry
		String title = (object instanceof PageEntry) ? ((PageEntry)object).title
			: (object instanceof String) ? (String)object
			: null;

		// remove page title mapping
		pageTitles.remove(title);
	}

	// get item in list
	@Override public Object getItem(int index)
	{
		// return null if index is out of item range
		return (index < pages.size()) ? super.getItem(index) : null;
	}
}
