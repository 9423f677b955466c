/*
 * Wraps the shared number formatter for the fax number field. Every text change not made by the
 * watcher itself clears the field's cached picked number, and text carrying the zero-width marker
 * is not formatted.
 */
package app.fax2;

import android.text.Editable;

import app.ui.PhoneNumberWatcher;

public class PhoneNumberTextWatcher extends PhoneNumberWatcher {
  public final PhoneNumberField phoneField;

  public PhoneNumberTextWatcher(PhoneNumberField phoneNumberField) {
    this.phoneField = phoneNumberField;
  }

  @Override // app.ui.PhoneNumberWatcher
  public synchronized void afterTextChanged(Editable editable) {
    if (this.editing) {
      return;
    }
    // Text containing the zero-width marker is left unformatted.
    if (editable.toString().contains("\\\u200b")) {
      return;
    }
    super.afterTextChanged(editable);
  }

  @Override // app.ui.PhoneNumberWatcher
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    if (this.editing) {
      return;
    }
    PhoneNumberField phoneNumberField = this.phoneField;
    // A user edit drops a number picked from a list, so getNumber parses the typed text again.
    phoneNumberField.cachedNumber = null;
    phoneNumberField.getClass();
    super.onTextChanged(charSequence, start, before, count);
  }
}
