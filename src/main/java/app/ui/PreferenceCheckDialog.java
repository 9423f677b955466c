/*
 * Tooltip popup gated by a boolean preference that defaults to true. The constructor shows a
 * checkbox reflecting the inverted preference, and onOptionSelected only shows the popup while
 * that preference still reads true.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ellelio.mobilefax.R;

import app.util3.AppUtils;

/**
 * Popup window that is only shown while its preference is enabled, with a checkbox to turn it off.
 */
public final class PreferenceCheckDialog extends TooltipPopup {
	
	public final String preferenceKey;

	public PreferenceCheckDialog(Context context, String preferenceKey) {
		super(context);
		this.preferenceKey = preferenceKey;
		
		CheckBox check = (CheckBox) getContentView().findViewById(R.id.popup_checkbox);
		check.setVisibility(View.VISIBLE);
		// Checked means the popup is turned off; a missing preference reads as true, so the box
		// starts unchecked.
		check.setChecked(!AppUtils.getPreferences().getBoolean(preferenceKey, true));
		check.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
	}
	
	public final void onOptionSelected(int textId, View container, View anchor, long offset) {

		String preference = preferenceKey;
		boolean visible = AppUtils.getPreferences().getBoolean(preference, true);
		// The popup is shown when there is no key or the preference is still enabled; the offset
		// is passed to show unchanged.
		if(preference == null || visible) {
			show(context.getText(textId), container, anchor, offset);
		}
	}
}
