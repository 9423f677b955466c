/*
 * Leaves beforeTextChanged and afterTextChanged empty and final, so subclasses implement only
 * onTextChanged.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {
   @Override
   public final void beforeTextChanged(CharSequence var1, int var2, int var3, int var4) {
   }

   @Override
   public final void afterTextChanged(Editable var1) {
   }
}
