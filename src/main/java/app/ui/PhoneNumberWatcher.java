/*
 * Formats a phone number field as the user types. The platform formatter runs first, then
 * formatPhoneNumber adds dashes for a few prefixes. The editing flag marks changes made by the
 * watcher itself, so the nested callbacks they trigger skip formatting.
 */
package app.ui;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;

import app.util3.UiUtils;

public class PhoneNumberWatcher extends PhoneNumberFormattingTextWatcher {
   public boolean editing;

   public PhoneNumberWatcher() {
      this.editing = false;
   }

   public static String formatPhoneNumber(String var0) {
      if (TextUtils.isEmpty(var0)) {
         return var0;
      }

      String var1 = PhoneNumberUtils.stripSeparators(var0);
      // Only numbers starting with 050, 030 or 1515 get dashes; any other input comes back as the
      // exact string passed in.
      if (!var1.startsWith("050") && !var1.startsWith("030")) {
         if (!var1.startsWith("1515")) {
            return var0;
         }

         // For the 1515 prefix: four digits, a dash, then the rest passed through formatDigits.
         if (var1.length() >= 5) {
            StringBuilder var4 = new StringBuilder();
            var4.append(var1.substring(0, 4)).append("-");
            var4.append(UiUtils.formatDigits(var1.substring(4)));
            return var4.toString();
         }
      } else {
         // Twelve or more digits split as 4-4-rest, e.g. 050123456789 becomes 0501-2345-6789.
         if (var1.length() >= 12) {
            StringBuilder var6 = new StringBuilder();
            var6.append(var1.substring(0, 4)).append("-").append(var1.substring(4, 8)).append("-");
            var6.append(var1.substring(8));
            return var6.toString();
         }

         // Eight to eleven digits split as 4-3-rest, e.g. 05012345678 becomes 0501-234-5678.
         if (var1.length() >= 8) {
            StringBuilder var3 = new StringBuilder();
            var3.append(var1.substring(0, 4)).append("-");
            var3.append(var1.substring(4, 7)).append("-");
            var3.append(var1.substring(7));
            return var3.toString();
         }

         // Five to seven digits split as 4-rest; shorter numbers fall through.
         if (var1.length() >= 5) {
            StringBuilder var2 = new StringBuilder();
            var2.append(var1.substring(0, 4)).append("-").append(var1.substring(4));
            return var2.toString();
         }
      }

      // A matched prefix too short to split returns the digits with separators removed.
      return var1;
   }

   @Override
   public synchronized void afterTextChanged(Editable var1) {
      if (this.editing) {
         return;
      }

      // text marked with a backslash and a zero-width space is left unformatted
      if (var1.toString().contains("\\\u200b")) {
         return;
      }

      // The flag is set around the platform formatter, so the edits it makes do not re-enter this
      // method.
      this.editing = true;
      super.afterTextChanged(var1);
      this.editing = false;

      String var3 = var1.toString();
      String var4 = formatPhoneNumber(var3);
      // formatPhoneNumber returns the same instance when nothing was changed
      if (var4 != var3) {
         int length = var1.length();
         this.editing = true;
         var1.replace(0, length, var4);
         this.editing = false;
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence var1, int var2, int var3, int var4) {
      if (!this.editing) {
         super.beforeTextChanged(var1, var2, var3, var4);
      }

   }

   @Override
   public void onTextChanged(CharSequence var1, int var2, int var3, int var4) {
      if (!this.editing) {
         super.onTextChanged(var1, var2, var3, var4);
      }

   }
}
