/*
 * A dialog button handler that saves the wizard's phone number to the contacts provider in one of
 * two ways, chosen by which constructor built it. The two-argument form opens the system contact
 * editor prefilled with the number. The three-argument form rewrites the number on existing
 * contact data rows in a single batch.
 */
package app.setup.phone;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.ellelio.mobilefax.R;

import java.util.ArrayList;

public final class ContactAddClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means insert through the editor; every other value (only 1 is set here) means update in
     * place.
     */
    public final int mode;
    public final Context context;
    public final String phoneNumber;

    public ContactAddClickListener(Context context, Uri contactUri, String phone) {
        mode = 1;
        this.context = context;
        phoneNumber = phone;
    }

    public ContactAddClickListener(Context context, String phone) {
        mode = 0;
        this.context = context;
        phoneNumber = phone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            default:
                // updates the number of the already saved contact
                ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();

                // Every Data row whose display_name equals the lbl_save_name string and whose
                // data2 column equals "7" is matched. If several rows match, all of them get the
                // new data1.
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(
                                "display_name = ? AND data2 = ? ",
                                new String[]{context.getString(R.string.lbl_save_name),
                                        String.valueOf(7)});

                ContentValues values = new ContentValues();
                values.put("data1", phoneNumber);
                builder.withValues(values);
                arrayList.add(builder.build());
                // A failed batch is reported to the user with a short message.
                try {
                    context.getContentResolver().applyBatch(
                            "com.android.contacts", arrayList);

                } catch (RemoteException | OperationApplicationException e) {
                    Toast.makeText(context, R.string.contact_update_failed, Toast.LENGTH_SHORT).show();
                }
                break;

            case 0:
                // opens the contact editor with the number filled in
                String name = context.getString(R.string.lbl_save_name);
                // The editor receives the same lbl_save_name name and phone type 7 that the update
                // branch selects on as display_name and data2, so a contact saved here is the kind
                // that branch later matches.
                Intent intent = new Intent("android.intent.action.INSERT").setType("vnd.android.cursor.dir/raw_contact");
                intent.putExtra("name", name);
                intent.putExtra("phone", phoneNumber);
                intent.putExtra("phone_type", 7);
                intent.putExtra("finishActivityOnSaveCompleted", true);
                context.startActivity(intent);
                break;
        }
    }
}
