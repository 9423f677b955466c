package app.fax2;

import android.text.TextUtils;

import com.ellelio.mobilefax.jni.Tiff.libtiff;
import com.google.android.gms.internal.ads.lm;

import java.util.concurrent.atomic.AtomicInteger;

import app.render.PageRenderer;
import app.render.PdfPageRenderer;
import app.render.TiffPageRenderer;
import tiff.TiffDocument;
import app.util.ResizeHandleMapper;

//---------------------------------------------------------------------------
//	Page loader task class
//---------------------------------------------------------------------------

// task class for loading an attachment item
public final class PageLoadTask extends BlockingTask
{
	// reference to fragment/attachment page index
	public final FaxSendFragment fragment;
	public final String filePath;
	public final String tempPath;
	public final PageRenderer reader;
	public final int pageIndex;
	public final int position;

	// constructor
	public PageLoadTask
	(
		FaxSendFragment fragment,
		String filePath,
		String tempPath,
		PageRenderer reader,
		int page,
		int position
	)
	{
		// save reference to parent fragment
		this.fragment = fragment;

		// save user filepath
		this.filePath = filePath;

		// save temporary filepath
		this.tempPath = tempPath;

		// save reader
		this.reader = reader;

		// save page number
		this.pageIndex = page;

		// save position
		this.position = position;
	}

	// task implementation
	@Override public void execute()
	{
		FaxSendFragment fragment = this.fragment;
		// The new page goes right after the current one.
		int index = fragment.getCurrentIndex() + 1;
		long[] nativeHandles = new long[0];

		// add new page
		fragment.addAttachment(filePath, tempPath, index, nativeHandles);

		// get page content type
		int contentType = lm.a;
		PageRenderer reader = this.reader;
		int pageIndex = this.pageIndex;
		String pageName;
		if(reader instanceof TiffPageRenderer)
		{
			// determine type from the page name
			TiffPageRenderer tiffReader = (TiffPageRenderer)reader;

			// fetch page name
			TiffDocument document = tiffReader.document;
			// Setting the page and reading its name share the document's native page position, so
			// both happen under one lock.
			synchronized(document)
			{
				libtiff.nativeTiffSetPage(document.handle, pageIndex);
				pageName = libtiff.nativeTiffGetPageName(document.handle);
			}

			// match page name against known type names
			if(!TextUtils.isEmpty(pageName))
			{
				// A name matching no string form of getValues(6), or an empty name, leaves
				// contentType at lm.a.
				for(int i = 0; i < ResizeHandleMapper.getHandleIndices(6).length; i++)
				{
					if(pageName.equals(lm.u(ResizeHandleMapper.getHandleIndices(6)[i])))
					{
						contentType = ResizeHandleMapper.getHandleIndices(6)[i];
						break;
					}
				}
			}
		}
		else
		if(reader instanceof PdfPageRenderer)
		{
			// PDF pages use type 5
			contentType = 5;
		}

		// set page type
		fragment.setCurrentStatus(contentType);

		// if attachment is first page
		if(pageIndex == 0)
		{
			// remove file from list
			PageListAdapter adapter = fragment.attachAdapter;
			// Only when pageIndex is 0 is the entry at position removed.
			adapter.remove((PageEntry)adapter.getItem(position));

			// select item
			int selectedIndex = ((AtomicInteger)fragment.attachData.u).get();
			// Selects the last item: a count of 3 selects 2, and a count of 0 stays 0.
			selectedIndex = (selectedIndex > 0) ? selectedIndex - 1 : selectedIndex;
			fragment.selectItem(selectedIndex);
		}
	}
}
