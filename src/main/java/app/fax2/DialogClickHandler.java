package app.fax2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import app.ui.HighlightedText;

// phone number module onclick listener class,
// listens to click events on country list and adjusts
// country code label upon click event
public final class DialogClickHandler implements DialogInterface.OnClickListener
{
	public final int type;
	public final Object target;

	public DialogClickHandler(Object target, int type)
	{
		// save type
		this.type = type;

		// save target
		this.target = target;
	}

	// dialog implementation
	@Override public void onClick(DialogInterface dialog, int which)
	{
		Object target = this.target;
		// Type 0 takes a chained listener, which may be null, as target; any other type takes a
		// PhoneNumberField, and which is a country list index.
		switch(this.type)
		{
		case 0:
			// chained click listener
			DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener)target;
			if(listener != null)
			{
				listener.onClick(dialog, which);
			}
			// The dialog is cancelled even when no chained listener is set.
			dialog.cancel();
			break;
		default:
			PhoneNumberField field = (PhoneNumberField)target;

			// get countrycode at index
			CountryCodes ccodes = field.countryCodes;

			ArrayList codes = ccodes.getCountryCodes();
			// An index past the list leaves the number unchanged, but focus and keyboard are still
			// handled.
			CountryCode code = codes.size() <= which ? null : (CountryCode)codes.get(which);

			if(code != null)
			{
				// check for country code "1"
				String countryCode = code.code;
				// Only code "1" is kept as selectedCountry; any other code clears it.
				if(countryCode.equals("1"))
				{
					field.selectedCountry = code;
				}
				else
				{
					field.selectedCountry = null;
				}

				// Code "82" puts no prefix on the number.
				if(countryCode.equals("82"))
				{
					// no country code prefix
					countryCode = null;
				}

				EditText numberEditText = field.numberEditText;

				// get current phone number text
				CharSequence text = numberEditText.getText();

				// check if highlight marker is present
				boolean foundHighlight = text.toString().contains("\\\u200b");
				String number;
				if(foundHighlight)
				{
					// ignore current phone number
					number = "";
				}
				else
				{
					// get current phone number
					number = field.getNumber();
				}

				// strip off existing country code, if any
				String selectedCode = field.countryCode;
				// Example: "+12025550100" with a saved code of "+1" becomes "2025550100", then
				// "+442025550100" for code "44", before normalizing.
				String numberName = (selectedCode != null && number.startsWith(selectedCode)) ? number.substring(selectedCode.length())
					: number.startsWith("+") ? number.substring(1)
					: number;

				// append new country code
				number = ((countryCode != null) ? "+" + countryCode : "") + numberName;

				// normalize number
				number = PhoneNumberField.normalizeNumber(number);

				// cachedNumber keeps the same normalized string that is shown.
				HighlightedText phoneNumberText = new HighlightedText(1, number, null);

				// set edittext to contain new country code
				field.numberEditText.setText(phoneNumberText);

				// save new phone number
				field.cachedNumber = number;

				// move cursor to the end
				numberEditText.setSelection(numberEditText.getText().length());
			}

			// request focus on edit
			field.numberEditText.requestFocus();

			// summon the IME keyboard again
			InputMethodManager inputManager = (InputMethodManager)field.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput toggles, so an already visible keyboard is hidden.
			inputManager.toggleSoftInput(0, 0);
		}
	}
}
