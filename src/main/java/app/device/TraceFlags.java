package app.device;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ellelio.mobilefax.R;

/**
 * The device contact that holds the fax number: named lbl_save_name, phone type 7 (other).
 */
public final class TraceFlags {
    public static final String SELECTION = "display_name = ? AND data2 = ? ";

    /**
     * Rows of that contact, with its "lookup" key and number.
     */
    public static Cursor queryContact(Context context) {
        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.PhoneLookup.LOOKUP_KEY, "data1"}, SELECTION,
                new String[]{context.getString(R.string.lbl_save_name), String.valueOf(7)}, null);
    }

    /**
     * The number saved in that contact, or null when there is none.
     */
    public static String getPhoneNumber(Context context) {
        String number = null;
        Cursor cursor = queryContact(context);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                number = cursor.getString(1);
            }
            cursor.close();
        }
        return number;
    }
}
