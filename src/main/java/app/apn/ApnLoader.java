/*
 * Queries the telephony provider's current APN rows and returns the first row usable for MMS as a
 * SessionLock of its trimmed MMSC, port and proxy. A denied query, a null cursor or no matching
 * row is reported as MmsConfigException.
 */
package app.apn;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import app.mms.MmsConfigException;
import app.session.SessionLock;

/**
 * Reads the MMS settings of the current APN: (mmsc, proxy or null, port).
 */
public final class ApnLoader {
   public static SessionLock load(Context context) throws MmsConfigException {
      Uri uri = Uri.withAppendedPath(Telephony.Carriers.CONTENT_URI, "current");
      String[] columns = {Telephony.Carriers.TYPE, Telephony.Carriers.MMSC, Telephony.Carriers.MMSPROXY, Telephony.Carriers.MMSPORT};
      Cursor cursor;
      try {
         cursor = context.getContentResolver().query(uri, columns, null, null, null);
      } catch (SecurityException e) {
         throw new MmsConfigException("APN settings not readable");
      }
      if (cursor == null) {
         throw new MmsConfigException("no APN settings");
      }
      try {
         while (cursor.moveToNext()) {
            String type = cursor.getString(0);
            String mmsc = cursor.getString(1);
            // A row without an MMSC is skipped. Otherwise it is taken when its type is empty or
            // contains "mms" or "*". For example, "default,supl" is skipped and "default,mms" is
            // taken.
            if (TextUtils.isEmpty(mmsc) || !(TextUtils.isEmpty(type) || type.contains("mms") || type.contains("*"))) {
               continue;
            }
            String proxy = cursor.getString(2);
            String port = cursor.getString(3);
            int number = 80;
            try {
               // An empty or unparsable port falls back to 80. For example, " 8080 " trims to
               // 8080, while "abc" leaves 80.
               number = TextUtils.isEmpty(port) ? 80 : Integer.parseInt(port.trim());
            } catch (NumberFormatException e) {
            }
            return new SessionLock(mmsc.trim(), number, TextUtils.isEmpty(proxy) ? null : proxy.trim());
         }
      } finally {
         // The finally block closes the cursor both on the return path and on the fall-through to
         // the exception.
         cursor.close();
      }
      throw new MmsConfigException("no MMS APN");
   }
}
