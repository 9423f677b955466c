/*
 * Handles a pick from the contact number dialog. The chosen row's data1 number is normalized,
 * shown in the fax number field along with the typed number for highlighting, and cached as the
 * field's number, and then the dialog is cancelled.
 */
package app.fax2;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import app.ui.HighlightedText;

public final class CallHistoryItemClickListener implements DialogInterface.OnClickListener {
  public final ContactSuggestionAdapter adapter;
  public final CountryCodes countryCodes;
  public final String number;

  public CallHistoryItemClickListener(ContactSuggestionAdapter contactSuggestionAdapter, CountryCodes countryCodes, String number) {
    this.adapter = contactSuggestionAdapter;
    this.countryCodes = countryCodes;
    this.number = number;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int position) {
    // The adapter's item at this position is its cursor moved to that row.
    Cursor item = (Cursor) this.adapter.getItem(position);
    String string = item.getString(item.getColumnIndex("data1"));
    PhoneNumberField phoneNumberField = ((FaxSendFragment) this.countryCodes.context).phoneInputHelper;
    phoneNumberField.getClass();
    String normalizeNumber = PhoneNumberField.normalizeNumber(string);
    HighlightedText highlightedText = new HighlightedText(1, normalizeNumber, this.number);
    EditText editText = phoneNumberField.numberEditText;
    editText.setText(highlightedText);
    // Assigned after setText because PhoneNumberTextWatcher clears cachedNumber on every text
    // change; getNumber then returns this value instead of parsing the highlighted text.
    phoneNumberField.cachedNumber = normalizeNumber;
    dialogInterface.cancel();
  }
}
