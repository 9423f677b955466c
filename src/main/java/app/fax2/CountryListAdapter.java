/*
 * Builds the rows of the country picker: each row shows a country's name in the layout's text1
 * field with its flag, read from the app assets, drawn to the left of the text.
 */
package app.fax2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellelio.mobilefax.R;

import java.io.IOException;
import java.io.InputStream;

import app.util3.UiUtils;

public final class CountryListAdapter extends ArrayAdapter
{
	public final CountryCodes owner;

	public CountryListAdapter(CountryCodes countryCodes)
	{
		super((Context)countryCodes.context, R.layout.item_2line_center, CountryCodes.getCountryCodes());

		// save reference to parent class
		this.owner = countryCodes;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		// get item
		CountryCode item = (CountryCode)getItem(position);

		// use a very basic rendering technique for now.
		View rowView = super.getView(position, convertView, parent);

		// get text field from view
		TextView text = (TextView)rowView.findViewById(android.R.id.text1);

		// get and set text
		String titleText = item.name;
		text.setText(titleText);

		String directory = "InternationalCallData/NationalFlags/";
		String filename = item.flagFile;

		Context context = (Context)owner.context;

		Drawable flagImage = null;
		try
		{
			// If the flag asset cannot be opened, the IOException is caught below and flagImage
			// stays null, so the row shows only the name.
			InputStream stream = context.getAssets().open(directory + filename);
			try
			{
				flagImage = Drawable.createFromStream(stream, null);
			}
			finally
			{
				stream.close();
			}

			// constrain size to text size
			int maxWidth = UiUtils.dpToPx(null, 22.665f);
			// Keeps the flag's aspect ratio at the fixed width: an intrinsic 60x40 image scaled to
			// width w gets height 40*w/60.
			int height = (int)(
				((float)flagImage.getIntrinsicHeight())
				* ((float)maxWidth)
				/ ((float)flagImage.getIntrinsicWidth())
			);
			flagImage.setBounds(0, 0, maxWidth, height);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		// setCompoundDrawables draws with the bounds already set, which is why setBounds is called
		// above.
		text.setCompoundDrawables(flagImage, null, null, null);

		return rowView;
	}
}
