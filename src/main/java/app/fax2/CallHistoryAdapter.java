/*
 * Suggests fax numbers as the user types. runQueryOnBackgroundThread strips separators from the
 * typed text, queries the fax_list history table and the contacts phone filter, and merges both
 * results into one cursor. changeCursor records which filter that cursor was built for. bindView
 * uses that filter to color the matching digits, and picks each row's label and icon, telling
 * history rows from contact rows by whether a folder column exists. filterText and mergedCursor
 * are written on the query thread and read when the cursor changes, so both sides lock the
 * adapter.
 */
package app.fax2;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import app.fragment.util.FragmentViewUtils;
import app.util3.AppUtils;
import app.ui.PhoneNumberWatcher;
import com.ellelio.mobilefax.FaxSend.CallHistoryEditText;
import com.ellelio.mobilefax.R;
import com.google.android.gms.internal.ads.lm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CallHistoryAdapter extends ResourceCursorAdapter {
  public static final int DEFAULT_FLAGS;
  public final Context context;
  /**
   * Separator-free text of the last query run; the next query compares against it so an unchanged
   * filter reuses mergedCursor.
   */
  public String filterText;
  public final CallHistoryEditText historyField;
  public MergeCursor mergedCursor;
  /**
   * Filter that the displayed cursor was built for; null when any other cursor is shown, which
   * turns off highlighting in bindView.
   */
  private String shownFilter;

  static {
    DEFAULT_FLAGS = 0;
  }

  public CallHistoryAdapter(CallHistoryEditText callHistoryEditText, Context context) {
    // Starts with no cursor; rows appear only once a filter query delivers one through
    // changeCursor.
    super(context, R.layout.two_line_list_item_multiple, null, DEFAULT_FLAGS);
    this.filterText = null;
    this.mergedCursor = null;
    this.historyField = callHistoryEditText;
    this.context = context;
  }

  /**
   * History rows expose the number under the alias number and contact phone rows under data1, so
   * data1 is tried when number is absent.
   */
  public static String getNumber(Cursor cursor) {
    int columnIndex = cursor.getColumnIndex("number");
    if (columnIndex < 0) {
      columnIndex = cursor.getColumnIndex("data1");
    }
    return cursor.getString(columnIndex);
  }

  @Override // android.widget.CursorAdapter
  public final void bindView(View view, Context context, Cursor cursor) {
    String dateLabel = null;
    String label;
    String filter = this.shownFilter;
    String number = PhoneNumberUtils.stripSeparators(getNumber(cursor));
    SpannableString spannableString = null;
    try {
      // If formatting throws, spannableString stays null, highlighting is skipped and the number
      // view gets no text.
      spannableString = new SpannableString(PhoneNumberWatcher.formatPhoneNumber(number));
    } catch (Exception e) {
    }
    // Colors the digits matching the filter inside the formatted number.
    if (!TextUtils.isEmpty(spannableString) && filter != null && !filter.isEmpty()) {
      // Example: number 0212345678 formatted as 02-1234-5678 with filter 1234 gives matchStart 2
      // and matchEnd 6; the loop maps digit 2 to formatted index 3 by skipping the hyphen, so
      // formatted indexes 3 to 6 are colored.
      int matchStart = number.indexOf(filter);
      int matchEnd = filter.length() + matchStart;
      if (matchStart >= 0) {
        int numberLength = number.length();
        int formattedIndex = 0;
        for (int digitIndex = 0; digitIndex < numberLength; digitIndex++) {
          char charAt = number.charAt(digitIndex);
          // Steps over characters the formatter inserted, such as separators, until the formatted
          // text shows this digit again.
          while (charAt != spannableString.charAt(formattedIndex)) {
            formattedIndex++;
          }
          if (digitIndex >= matchStart && digitIndex < matchEnd) {
            spannableString.setSpan(new ForegroundColorSpan(-65536), formattedIndex, formattedIndex + 1, 18);
          }
          formattedIndex++;
        }
      }
    }
    // Only history rows have a folder column; contact rows take the else branch.
    int columnIndex = cursor.getColumnIndex("folder");
    CallHistoryEditText callHistoryEditText = this.historyField;
    if (columnIndex >= 0) {
      label = callHistoryEditText.phoneFormatter.u(getNumber(cursor));
      String dateText = cursor.getString(cursor.getColumnIndex("date"));
      try {
        // Parsed with the device's default locale; a parse failure leaves dateLabel null, so the
        // label carries no date.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateText);
        if (DateUtils.isToday(date.getTime())) {
          // Characters 11 to 15 of the stored text are the HH:mm time.
          dateLabel = dateText.substring(11, 16);
        } else {
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(date);
          StringBuilder sb2 = new StringBuilder();
          // Calendar months count from zero, so 1 is added; the month and day of month are each
          // followed by their suffix.
          sb2.append(calendar.get(2) + 1);
          sb2.append("월");
          sb2.append(calendar.get(5));
          sb2.append("일");
          dateLabel = sb2.toString();
        }
      } catch (ParseException e2) {
      }
      if (dateLabel != null) {
        if (TextUtils.isEmpty(label)) {
          label = dateLabel;
        } else {
          // Gives label (date), or the date alone when there is no label.
          label = FragmentViewUtils.concatFourStrings(label, " (", dateLabel, ")");
        }
      }
    } else {
      String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
      int type = cursor.getInt(cursor.getColumnIndex("data2"));
      // Type 0 is the contacts custom type, whose text sits in data3; other types map to a
      // built-in label resource.
      String typeLabel = type == 0 ? cursor.getString(cursor.getColumnIndex("data3")) : callHistoryEditText.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));
      if (!TextUtils.isEmpty(typeLabel)) {
        label = FragmentViewUtils.concatFourStrings(displayName, " (", typeLabel, ")");
      } else {
        label = displayName;
      }
    }
    ((TextView) view.findViewById(R.id.number_text)).setText(spannableString);
    ((TextView) view.findViewById(R.id.name_text)).setText(label);
    // History rows get leftIcon for folder 0 and rightIcon otherwise; contact rows keep
    // contactIcon.
    int folderIndex = cursor.getColumnIndex("folder");
    Drawable drawable = callHistoryEditText.contactIcon;
    if (folderIndex >= 0) {
      drawable = cursor.getInt(folderIndex) == 0 ? callHistoryEditText.leftIcon : callHistoryEditText.rightIcon;
    }
    ((ImageView) view.findViewById(R.id.dir)).setImageDrawable(drawable);
  }

  @Override // android.widget.CursorAdapter
  public final void changeCursor(Cursor cursor) {
    synchronized (this) {
      // Highlighting is tied to cursor identity: only the cursor built for filterText gets that
      // filter, so a stale or null cursor is shown unhighlighted.
      this.shownFilter = cursor == this.mergedCursor ? this.filterText : null;
    }
    super.changeCursor(cursor);
  }

  @Override // android.widget.CursorAdapter
  public final CharSequence convertToString(Cursor cursor) {
    return null;
  }

  @Override // android.widget.CursorAdapter
  public final Cursor runQueryOnBackgroundThread(CharSequence charSequence) {
    // With the callHistoryPopup preference off (it defaults to on), nothing is queried and a null
    // cursor is returned.
    if (!AppUtils.getPreferences().getBoolean("callHistoryPopup", true)) {
      return null;
    }
    String query = charSequence == null ? "" : charSequence.toString();
    String stripped = PhoneNumberUtils.stripSeparators(query);
    // An unchanged filter returns the previous merged cursor, which changeCursor matches by
    // identity and highlights again.
    if (TextUtils.equals(this.filterText, stripped)) {
      return this.mergedCursor;
    }
    query.toString();
    CallHistoryEditText callHistoryEditText = this.historyField;
    // Recent fax numbers and matching contacts are merged into one list.
    String sql = "SELECT _id, folder, MAX(date) AS date, coalesce(to_number, from_number) AS number FROM fax_list WHERE number LIKE ? GROUP BY number ORDER BY date DESC LIMIT 20";
    // An empty filter gives %%, which matches every stored number.
    String pattern = "%" + stripped + "%";
    SQLiteOpenHelper helper = callHistoryEditText.helper;
    Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{pattern});
    Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(stripped));
    // History rows come first, then up to 20 contact phones ordered by name; the limit is carried
    // in the sort string.
    MergeCursor mergeCursor = new MergeCursor(new Cursor[]{cursor, this.context.getContentResolver().query(uri, null, null, null, "display_name LIMIT 20")});
    // Both fields are set together under the same lock changeCursor takes, so it never sees a
    // filter paired with a different cursor.
    synchronized (this) {
      this.filterText = stripped;
      this.mergedCursor = mergeCursor;
    }
    return mergeCursor;
  }
}
