/*
 * The final wizard step. It shows the confirmed number, stores it in preferences under the key
 * hasSavedNumber checks, and offers to add it to contacts or update it there. It looks up a
 * contact through TraceFlags.queryContact: with no match it offers to save a new contact, and with
 * a match it offers an update only when the number differs from the stored one. Its nextStep
 * returns null, which makes the fragment finish setup.
 */
package app.setup.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellelio.mobilefax.R;

import app.device.TraceFlags;
import app.ui.DialogBuilder;
import app.util3.AppUtils;
import app.ui.PhoneNumberWatcher;

public final class PhoneSaveStep extends WizardStep {
    public static PhoneSaveStep instance;

    @Override
    public final View createView() {
        return LayoutInflater.from(context)
                .inflate(R.layout.setup_phone_save, null);
    }

    @Override
    public final void loadData() {
        ((TextView) rootView.findViewById(R.id.phone_number))
                .setText(PhoneNumberWatcher.formatPhoneNumber(confirmedNumber));
        Context context = this.context;
        String number = confirmedNumber;
        SharedPreferences.Editor editor = AppUtils.getPreferences().edit();
        // apply writes asynchronously, so the value is visible in memory at once but may reach
        // disk later.
        editor.putString("050xNo", number);
        editor.apply();
        Uri uri = null;
        Cursor cursor = TraceFlags.queryContact(context);
        // Only the first row is used, and the finally block closes the cursor even if reading the
        // lookup key throws.
        try {
            if (cursor.moveToNext()) {
                uri = Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        cursor.getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY)));
            }
        } finally {
            cursor.close();
        }

        if (uri == null) {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setTitle(R.string.msg_save_new_number);
            builder.setMessage(R.string.contact_prompt);
            builder.setPositiveButton(R.string.lbl_save_new, new ContactAddClickListener(context, number));
            builder.setNegativeButton(R.string.lbl_cancel, null);
            builder.showDialog();

        } else {
            String sName = PhoneNumberUtils.stripSeparators(number);
            String stringPref = TraceFlags.getPhoneNumber(context);


            // The update dialog is skipped when the confirmed number equals what
            // TraceFlags.getPhoneNumber returns. The form with separators stripped is the one
            // handed to the update listener.
            if (sName != null && !number.equals(stringPref)) {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(R.string.msg_number_change);
                builder.setMessage(R.string.contact_update_prompt);
                builder.setPositiveButton(R.string.lbl_update, new ContactAddClickListener(context, uri, sName));
                builder.setNegativeButton(R.string.lbl_cancel, null);
                builder.showDialog();
            }
        }
    }

    @Override
    public final WizardStep nextStep() {
        return null;
    }

    @Override
    public final void prepare() {
        highlightStep(3);
        rootView.findViewById(R.id.forward).setSelected(true);
        ((Button) rootView.findViewById(R.id.forward)).setText(android.R.string.ok);
        // The back button is hidden; pressing the back key on this step finishes setup instead of
        // returning.
        rootView.findViewById(R.id.backward).setVisibility(View.GONE);
    }
}
