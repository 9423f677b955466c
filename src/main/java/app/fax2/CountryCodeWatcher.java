/*
 * Adds two shortcuts for typing an international prefix to the number formatting watcher, and
 * updates the country label after every other edit.
 */
package app.fax2;

import android.text.Editable;
import android.text.Selection;

public final class CountryCodeWatcher extends PhoneNumberTextWatcher {
  public final PhoneNumberField phoneField2;

  public CountryCodeWatcher(PhoneNumberField phoneNumberField) {
    super(phoneNumberField);
    this.phoneField2 = phoneNumberField;
  }

  @Override // app.fax2.PhoneNumberTextWatcher, app.ui.PhoneNumberWatcher
  public final synchronized void afterTextChanged(Editable editable) {
    // editing is raised around this watcher's own replace calls, so the change they cause is
    // ignored instead of being rewritten again.
    if (this.editing) {
      return;
    }
    // Rewrites a typed "00" to "+" and "+0" to "000".
    if (Selection.getSelectionStart(editable) == 2) {
      // Checked only when the caret sits right after the second character, as it does just after
      // typing it.
      if (editable.subSequence(0, 2).toString().equals("00")) {
        this.editing = true;
        editable.replace(0, 2, "+");
        this.editing = false;
        Selection.setSelection(editable, 1);
        return;
      } else if (editable.subSequence(0, 2).toString().equals("+0")) {
        this.editing = true;
        editable.replace(0, 2, "000");
        this.editing = false;
        Selection.setSelection(editable, 3);
        return;
      }
    }
    // Runs on the raw text before formatting; the early returns above skip both steps for a
    // shortcut edit.
    PhoneNumberField.updateCountryCode(this.phoneField2, editable.toString());
    super.afterTextChanged(editable);
  }
}
