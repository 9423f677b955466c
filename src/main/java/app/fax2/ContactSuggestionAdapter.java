/*
 * Lists contact phone rows, each as the formatted number above its type label. It reads the
 * contacts columns data1 for the number, data2 for the type and data3 for a custom label.
 */
package app.fax2;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import app.util3.UiUtils;
import app.ui.PhoneNumberWatcher;

public final class ContactSuggestionAdapter extends CursorAdapter {
  public LayoutInflater inflater;

  public ContactSuggestionAdapter(Context context, Cursor cursor, int flags) {
    super(context, cursor, flags);
  }

  @Override
  public final void bindView(View view, Context context, Cursor cursor) {
    String string = cursor.getString(cursor.getColumnIndex("data1"));
    String formatted = PhoneNumberWatcher.formatPhoneNumber(string);
    ((TextView) view.findViewById(android.R.id.text1)).setText(formatted);
    // getTypeLabel uses this custom text when the type is the custom type, and the built-in label
    // otherwise.
    String customLabel = cursor.getString(cursor.getColumnIndex("data3"));
    int type = cursor.getInt(cursor.getColumnIndex("data2"));
    ((TextView) view.findViewById(android.R.id.text2)).setText(ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, customLabel));
  }

  @Override
  public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    // inflater is not set by the constructor, so it must be assigned before the first row is
    // created.
    View inflate = this.inflater.inflate(android.R.layout.simple_expandable_list_item_2, viewGroup, false);
    // Indents each row 24 dp from the left.
    inflate.setPadding(UiUtils.dpToPx(null, 24.0f), 0, 0, 0);
    return inflate;
  }
}
