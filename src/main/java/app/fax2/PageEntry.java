package app.fax2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.lm;

import parcel.ParcelCreator;

//---------------------------------------------------------------------------
//	Page entry class
//---------------------------------------------------------------------------

// a transient container holding a single page of an attachment file
public final class PageEntry implements Parcelable
{
	// stored data
	public String title;				// page title
	public String name;					// page name
	public int format;					// page format type
	public long modifiedTime;
	
	// parcelable.creator
	public static final Parcelable.Creator<PageEntry> CREATOR = new ParcelCreator(27);
	
	// constructor
	public PageEntry()
	{
		title = null;
		name = null;
		// format starts at lm.a, the same default PageLoadTask uses for the content type.
		format = lm.a;
		modifiedTime = 0;
	}
	
	// parcelable implementation
	@Override public int describeContents()
	{
		return 0;
	}
	
	@Override public void writeToParcel(Parcel out, int flags)
	{
		// Field order is title, name, format as a string, modifiedTime; the reading side in
		// ParcelCreator(27) must use the same order.
		out.writeString(title);
		out.writeString(name);
		out.writeString(lm.u(format));
		out.writeLong(modifiedTime);
	}

	// constructor leaving all fields at their defaults
	public PageEntry(int unused)
	{
	}
}
