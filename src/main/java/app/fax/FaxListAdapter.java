/*
 * Binds rows of the fax_list table to list item views in one of three ways chosen by mode. Mode 0
 * shows rows by to_number with a send_status tag, mode 1 marks rows as inflow or outflow, and any
 * other mode shows rows by from_number. bindView reads columns through the null-tolerant
 * getStringColumn and getIntColumn helpers, builds the description line with buildDescription, and
 * picks an icon from org_filename or from the local file that resolveFilePath maps into the
 * working directory. getView adds selection state on top: checkboxes come from checkedItems, keyed
 * by each row's _id cast to int, which setItemChecked keeps in step with checkedCount. Binding can
 * also write to the database, because updateContactName stores the shown name whenever it differs
 * from the row's contact_name.
 */
package app.fax;

import app.storage.StorageUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.ellelio.mobilefax.R;

import app.data.SortOrder;
import app.util3.AppUtils;
import app.ui.PhoneNumberWatcher;

import com.google.android.gms.internal.measurement.d4_2;

import java.io.File;

public final class FaxListAdapter extends ResourceCursorAdapter {

    /**
     * Indexed directly by a send_status code from 0 to 10. The text, background and description
     * arrays are parallel, with 11 entries each, and bindView indexes all three bounded only by
     * statusTextIds.length, so they must keep the same length.
     */
    public static final int[] statusTextIds = new int[]{R.string.string_sata_status_send_failed, R.string.string_sata_error_status_unknown_error, R.string.string_sata_error_status_recipient_has_disconnected, R.string.string_sata_error_status_logon_id_password_disagreement, R.string.string_sata_error_status_unable_to_connect, R.string.string_sata_error_status_data_transfer_error, R.string.string_sata_error_status_device_busy, R.string.string_sata_error_status_signal_detection_error, R.string.string_sata_error_status_paper_jam_toner_empty_etc, R.string.string_sata_error_status_telecommunications_line_contention, R.string.string_sata_status_normal_end};
    /**
     * Indexed by -send_status - 1, so code -1 maps to entry 0 and -2 to entry 1. The three pending
     * arrays are parallel with two entries each, and entry 0 of each is also the fallback for any
     * code outside both ranges.
     */
    public static final int[] pendingTextIds = new int[]{R.string.string_sata_pending_status_busy, R.string.string_sata_pending_status_standby};
    public static final int[] statusBackgroundIds = new int[]{R.drawable.tag_error_red, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray, R.drawable.tag_error_red, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray, R.drawable.tag_error_dark_gray};
    public static final int[] pendingBackgroundIds = new int[]{R.drawable.tag_pending_orange, R.drawable.tag_error_dark_gray};
    public static final int[] statusDescriptionIds = new int[]{R.string.string_sata_status_send_failed_click_to_resend_description, R.string.string_sata_error_status_unknown_error_description, R.string.string_sata_error_status_recipient_has_disconnected_description, R.string.string_sata_error_status_logon_id_password_disagreement_description, R.string.string_sata_error_status_unable_to_connect_description, R.string.string_sata_error_status_data_transfer_error_description, R.string.string_sata_error_status_device_busy_description, R.string.string_sata_error_status_signal_detection_error_description, R.string.string_sata_error_status_paper_jam_toner_empty_etc_description, R.string.string_sata_error_status_telecommunications_line_contention_description, R.string.string_sata_send_successful_description};
    public static final int[] pendingDescriptionIds = new int[]{R.string.string_sata_status_sending_failed_click_to_stop_description, R.string.string_sata_status_repost_failed_click_to_stop_description};

    /**
     * Chooses the bindView branch and the getDisplayFileName rule: 0, 1, or anything else. The
     * inbox passes 2, and the four-argument constructor fixes it at 0.
     */
    public final int mode;
    public FaxListFragment fragment;
    public boolean selectMode;
    /**
     * Selection flags keyed by the row _id cast to int. An unchecked id keeps an entry holding
     * false, so size() is not the number of checked rows.
     */
    public SparseBooleanArray checkedItems;
    /**
     * Number of true entries in checkedItems, kept by setItemChecked; writing checkedItems
     * directly leaves it out of step.
     */
    public int checkedCount;
    public Context context;
    public d4_2 contactNames;
    public SortOrder database;

    /**
     * Sets only mode. Selection state, context, contactNames and database stay null until the
     * caller assigns them, as OutboxFragment.createAdapter does, and bindView and getView
     * dereference them.
     */
    public FaxListAdapter(Context context, int layout, Cursor cursor, int flags) {
        super(context, layout, cursor, flags);
        this.mode = 0;
    }

    /**
     * Starts with no cursor, so getCount is 0 until a cursor is supplied.
     */
    public FaxListAdapter(Context context, int type) {
        super(context, R.layout.fax_list_item, null, 0);
        this.mode = type;
        this.fragment = null;
        this.selectMode = false;
        this.checkedItems = new SparseBooleanArray();
        this.checkedCount = 0;
        this.context = context;
        this.contactNames = d4_2.w(context);
        // The holder's value is read once here, so a later change to FaxDatabaseHolder.database is
        // not seen by this adapter.
        this.database = FaxDatabaseHolder.database;
    }

    /**
     * Every mode fills fax_title, fax_desc and icon. Mode 0 also sets tv_status_btn and
     * pb_fax_progress, so its layout must contain them. Each branch may call updateContactName,
     * which can write to the database while the row is being bound.
     */
    @Override
    public final void bindView(View view, Context context, Cursor cursor) {

        switch(mode) {
            case 0: {
                String dateText = getStringColumn(cursor, "server_date");
                // The literal text "null" counts as missing, just like an empty value, and the
                // local date column is used instead.
                if (TextUtils.isEmpty(dateText) || dateText.equals("null")) {
                    dateText = getStringColumn(cursor, "date");
                }
                String toNumber = PhoneNumberWatcher.formatPhoneNumber(getStringColumn(cursor, "to_number"));
                updateContactName(cursor, toNumber);
                int pages = getIntColumn(cursor, "pages");
                String subject = getSubject(cursor);
                String desc;
                // Without a subject the date becomes the title, so it is left out of the
                // description and not shown twice.
                if (TextUtils.isEmpty(subject)) {
                    desc = this.buildDescription(pages, toNumber, null);
                    subject = dateText;
                } else {
                    desc = this.buildDescription(pages, toNumber, dateText);
                }

                // non-negative codes are send results, negative codes are pending states
                int statusCode = getIntColumn(cursor, "send_status");
                // Worked cases: send_status 3 picks entry 3 of the status arrays; -1 gives
                // pendingIndex 0 and -2 gives 1. Codes of 11 or more, or -3 or less, keep the
                // entry-0 pending defaults set just below.
                int pendingIndex = -statusCode - 1;
                int id = pendingTextIds[0];
                int backId = pendingBackgroundIds[0];
                int descId = pendingDescriptionIds[0];
                if (statusCode >= 0 && statusCode < statusTextIds.length) {
                    id = statusTextIds[statusCode];
                    backId = statusBackgroundIds[statusCode];
                    descId = statusDescriptionIds[statusCode];
                } else if (pendingIndex >= 0 && pendingIndex < pendingTextIds.length) {
                    id = pendingTextIds[pendingIndex];
                    backId = pendingBackgroundIds[pendingIndex];
                    descId = pendingDescriptionIds[pendingIndex];
                }

                TextView statusBtn = (TextView)view.findViewById(R.id.tv_status_btn);
                statusBtn.setText(id);
                statusBtn.setBackgroundResource(backId);
                statusBtn.setContentDescription(context.getText(descId));
                // Code 6 also shows the progress bar and clears the tag background, leaving only
                // its text. Every other code hides the bar explicitly, because a recycled view
                // keeps whatever visibility it had before.
                if (statusCode == 6) {
                    view.findViewById(R.id.pb_fax_progress).setVisibility(View.VISIBLE);
                    statusBtn.setBackground(null);
                } else {
                    view.findViewById(R.id.pb_fax_progress).setVisibility(View.GONE);
                }

                TextView tvTitle = (TextView)view.findViewById(R.id.fax_title);
                tvTitle.setText(subject);
                // A title that is the date is cut at its start so its end stays visible, while a
                // real subject is cut in the middle. The test compares values, so a subject whose
                // text equals the date also gets START.
                if (subject.equals(dateText)) {
                    tvTitle.setEllipsize(TextUtils.TruncateAt.START);
                } else {
                    tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }

                TextView tvDesc = (TextView)view.findViewById(R.id.fax_desc);
                tvDesc.setText(desc);
                int iconId = AppUtils.getIconResource(getStringColumn(cursor, "org_filename"));
                ImageView icon = (ImageView)view.findViewById(R.id.icon);
                icon.setImageResource(iconId);
                break;
            }
            case 1: {
                String toNumber2 = PhoneNumberWatcher.formatPhoneNumber(getStringColumn(cursor, "to_number"));
                String fromNumber2 = PhoneNumberWatcher.formatPhoneNumber(getStringColumn(cursor, "from_number"));
                int pagesView = getIntColumn(cursor, "pages");
                String date = getStringColumn(cursor, "date");
                // hasFrom takes precedence, so a row with both numbers is treated as inflow, and
                // only its from_number is shown and passed to updateContactName.
                boolean hasFrom = !TextUtils.isEmpty(fromNumber2);
                boolean hasTo = !TextUtils.isEmpty(toNumber2);
                boolean noContact = !hasFrom && !hasTo;
                boolean iconType;
                if (hasFrom) {
                    updateContactName(cursor, fromNumber2);
                    iconType = true;
                } else if (hasTo) {
                    updateContactName(cursor, toNumber2);
                    iconType = false;
                } else {
                    iconType = false;
                }

                String titleText = getSubject(cursor);
                String descView;
                if (TextUtils.isEmpty(titleText)) {
                    // With neither number nor subject, the file name becomes the title and the
                    // date moves into the description line built below.
                    if (noContact) {
                        titleText = this.getDisplayFileName(cursor);
                    } else {
                        titleText = date;
                    }

                    if (hasFrom) {
                        descView = this.context.getString(R.string.string_sata_inflow_item_label) + " : " + this.buildDescription(pagesView, fromNumber2, null);
                    } else if (hasTo) {
                        descView = this.context.getString(R.string.string_sata_outflow_item_label) + " : " + this.buildDescription(pagesView, toNumber2, null);
                    } else {
                        descView = this.buildDescription(pagesView, null, date);
                    }
                } else if (hasFrom) {
                    descView = this.context.getString(R.string.string_sata_inflow_item_label) + " : " + this.buildDescription(pagesView, fromNumber2, date);
                } else if (hasTo) {
                    descView = this.context.getString(R.string.string_sata_outflow_item_label) + " : " + this.buildDescription(pagesView, toNumber2, date);
                } else {
                    descView = this.buildDescription(pagesView, null, date);
                }

                TextView tvTitleView = (TextView)view.findViewById(R.id.fax_title);
                tvTitleView.setText(titleText);
                if (titleText.equals(date)) {
                    tvTitleView.setEllipsize(TextUtils.TruncateAt.START);
                } else {
                    tvTitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }

                TextView tvDescView = (TextView)view.findViewById(R.id.fax_desc);
                tvDescView.setText(descView);
                int iconrid = -1;
                // Rows with a from_number use the resolved local file. A null path or a missing
                // file shows icon_fax_pdf, and any other icon for an existing file is replaced by
                // fax_pdf, so only those two drawables can appear.
                if (iconType) {
                    String file = FaxListAdapter.resolveFilePath(cursor);
                    if (file == null || !new File(file).exists()) {
                        iconrid = R.drawable.icon_fax_pdf;
                    } else {
                        iconrid = AppUtils.getIconResource(file);
                        if (iconrid != R.drawable.icon_fax_pdf) {
                            iconrid = R.drawable.fax_pdf;
                        }
                    }
                } else {
                    // Here from_number is empty, so in mode 1 getDisplayFileName falls through to
                    // org_filename.
                    iconrid = AppUtils.getIconResource(getDisplayFileName(cursor));
                }

                ImageView iconrid2 = (ImageView)view.findViewById(R.id.icon);
                iconrid2.setImageResource(iconrid);
                break;
            }
            default: {
                // Works like mode 0 but uses the local date column and from_number, has no status
                // tag, and picks its icon with the same two-drawable rule as the mode 1 inflow
                // rows.
                String dateText2 = getStringColumn(cursor, "date");
                String fromNumber = PhoneNumberWatcher.formatPhoneNumber(getStringColumn(cursor, "from_number"));
                updateContactName(cursor, fromNumber);
                int pages2 = getIntColumn(cursor, "pages");
                String subject2 = getSubject(cursor);
                String desc2;
                if (TextUtils.isEmpty(subject2)) {
                    desc2 = this.buildDescription(pages2, fromNumber, null);
                    subject2 = dateText2;
                } else {
                    desc2 = this.buildDescription(pages2, fromNumber, dateText2);
                }

                TextView tvTitleView2 = (TextView)view.findViewById(R.id.fax_title);
                tvTitleView2.setText(subject2);
                if (subject2.equals(dateText2)) {
                    tvTitleView2.setEllipsize(TextUtils.TruncateAt.START);
                } else {
                    tvTitleView2.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }

                TextView tvDescView2 = (TextView)view.findViewById(R.id.fax_desc);
                tvDescView2.setText(desc2);

                int iconrid;
                String file = FaxListAdapter.resolveFilePath(cursor);
                if (file == null || !new File(file).exists()) {
                    iconrid = R.drawable.icon_fax_pdf;
                } else {
                    iconrid = AppUtils.getIconResource(file);
                    if (iconrid != R.drawable.icon_fax_pdf) {
                        iconrid = R.drawable.fax_pdf;
                    }
                }

                ImageView iconrid2 = (ImageView)view.findViewById(R.id.icon);
                iconrid2.setImageResource(iconrid);
            }
        }

    }

    // Maps stored paths from the other app edition or older storage locations to the current files directory
    public static String resolveFilePath(Cursor cursor) {
        // Rewrites run in a fixed order. First, for a path outside the working dir, the package
        // directory segment is swapped for the one the working dir sits under. Then a path under
        // the FAX folder on external storage is moved onto the working dir, and after that a path
        // under the external files dir. String.replace changes every occurrence, not only the
        // prefix. Example: with working dir W and external files dir E, E/x.pdf becomes W/x.pdf.
        String file = getStringColumn(cursor, "filepath");
        if (file != null) {
            String path = StorageUtils.getWorkingDir().getPath();
            if (!file.startsWith(path)) {
                if (path.endsWith("/com.ellelio.mobilefax/files/FAX")) {
                    file = file.replace("/com.ellelio.mobilefaxlite/", "/com.ellelio.mobilefax/");
                } else if (path.endsWith("/com.ellelio.mobilefaxlite/files/FAX")) {
                    file = file.replace("/com.ellelio.mobilefax/", "/com.ellelio.mobilefaxlite/");
                }
            }

            // Sets the shared static StorageUtils.faxDirectory to FAX under the external storage
            // root if nothing has set it yet, so this call changes StorageUtils state.
            if (StorageUtils.faxDirectory == null) {
                StorageUtils.faxDirectory = new File(Environment.getExternalStorageDirectory(), "FAX");
            }

            String fax = StorageUtils.faxDirectory.getPath();
            if (file.startsWith(fax)) {
                file = file.replace(fax, path);
            }

            String extern = StorageUtils.getExternalFilesDir().getPath();
            if (file.startsWith(extern)) {
                file = file.replace(extern, path);
            }
        }

        return file;
    }

    /**
     * Returns 0 both for a null cursor and for a missing column, so a caller can't tell either
     * case from a stored 0. The cursor must already be positioned on a row.
     */
    public static int getIntColumn(Cursor cursor, String column) {
        int index;
        if (cursor != null) {
            index = cursor.getColumnIndex(column);
            if (index < 0) {
                return 0;
            }

            return cursor.getInt(index);
        }

        return 0;
    }

    /**
     * Returns null for a null cursor, for a missing column and for an SQL NULL value alike.
     */
    public static String getStringColumn(Cursor cursor, String column) {
        String value;
        if (cursor != null) {
            int index = cursor.getColumnIndex(column);
            if (index < 0) {
                return null;
            }

            value = cursor.getString(index);
        } else {
            return null;
        }

        return value;
    }

    /**
     * The subject column wins. server_subject is used when subject is null or empty, and it may be
     * null itself.
     */
    public static String getSubject(Cursor cursor) {
        String subject = getStringColumn(cursor, "subject");
        if (TextUtils.isEmpty(subject)) {
            subject = getStringColumn(cursor, "server_subject");
        }

        return subject;
    }

    /**
     * Filters by putting the numeric id straight into the where clause and moves to the first row,
     * which finds nothing when no row matches. The caller owns the returned cursor and must close
     * it, as getFilePathById does.
     */
    public final Cursor queryById(long id) {
        Cursor cursor = database.getWritableDatabase().query("fax_list", (String[])null, "_id=" + id, (String[])null, (String)null, (String)null, (String)null);
        if(cursor != null) {
            cursor.moveToFirst();
        }

        return cursor;
    }

    /**
     * The finally block closes the cursor even if path resolution throws. The result is null when
     * the row's filepath column is null.
     */
    public final String getFilePathById(long id) {
        Cursor cursor = queryById(id);
        try {
            return FaxListAdapter.resolveFilePath(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** BottomMenu's names for queryById, getStringColumn, getSubject and setItemChecked. */
    /** The list position of the row with this _id, or 0 when it isn't listed. */
    public final int getPositionById(long id) {
        // Linear scan over all rows. Each getItemId call moves the adapter's shared cursor, so any
        // cursor a caller got from getItem is moved as well.
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final Cursor getItem(int position) {
        // Position -1 gives null. Any other position returns the adapter's own cursor moved to
        // that row, so the result is shared and must not be closed.
        return position == -1 ? null : (Cursor)super.getItem(position);
    }

    /** The row's server date, or its own date when the server gave none. */
    public final String getDisplayDate(Cursor cursor) {
        // Unlike bindView, this returns the literal text "null" as is and doesn't fall back to the
        // date column.
        String date = getStringColumn(cursor, "server_date");
        return TextUtils.isEmpty(date) ? getStringColumn(cursor, "date") : date;
    }

    /**
     * Mode 1 uses the display name of an existing local file only for rows with a from_number,
     * otherwise org_filename. Mode 2 asks StorageUtils for the resolved path's display name even
     * when the file is missing. Every other mode returns org_filename.
     */
    public String getDisplayFileName(Cursor cursor) {
        switch(mode) {
            case 1:
                String fromNumber = PhoneNumberWatcher.formatPhoneNumber(getStringColumn(cursor, "from_number"));
                String fileName = null;
                if (!TextUtils.isEmpty(fromNumber)) {
                    String filePath = resolveFilePath(cursor);
                    if (filePath != null && new File(filePath).exists()) {
                        fileName = StorageUtils.getDisplayName(resolveFilePath(cursor));
                    }
                }

                if (fileName == null) {
                    fileName = getStringColumn(cursor, "org_filename");
                }

                return fileName;
            case 2:
                return StorageUtils.getDisplayName(resolveFilePath(cursor));
            default:
                return getOriginalFileName(cursor);
        }
    }

    public final String getOriginalFileName(Cursor cursor) {
        return getStringColumn(cursor, "org_filename");
    }

    /**
     * Position 0 is type 0, the last position is type 1, and the rest are type 2. A one-row list
     * gets type 0 because the first test wins. With 5 rows the types are 0, 2, 2, 2, 1, and they
     * must stay within getViewTypeCount's 3.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return position == this.getCount() - 1 ? 1 : 2;
        }
    }

    /**
     * The base class inflates or reuses the view, and this method then restores the checkbox from
     * checkedItems and shows the checkbox and menu button only in select mode. Backgrounds set by
     * type are applied only to newly inflated views, relying on ListView to hand back a recycled
     * view of the same type. The last row is then styled again on each call.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean newView = convertView == null;
        View view = super.getView(position, convertView, parent);
        View rootView = view.findViewById(R.id.list_item_inner);
        final CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        Cursor cursor = this.getItem(position);
        long _id;
        if (cursor != null) {
            int index = cursor.getColumnIndex("_id");
            if (index >= 0) {
                _id = cursor.getLong(index);
            } else {
                _id = 0L;
            }
        } else {
            _id = 0L;
        }

        // Uses the same int cast as setItemChecked, so the two agree on keys; ids beyond the int
        // range wrap around.
        int key = (int)_id;
        checkBox.setChecked(this.checkedItems.get(key, false));
        View menuBtn = view.findViewById(R.id.menu_button);
        if (this.selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The checkbox takes neither focus nor clicks, so taps on the row still reach the
            // list. The menu button stays clickable and gets a listener bound to this position.
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.setFocusable(false);
            menuBtn.setClickable(true);
            menuBtn.setOnClickListener(new AdapterClickListener(this, position));
        } else {
            checkBox.setVisibility(View.GONE);
            menuBtn.setVisibility(View.GONE);
        }

        if (newView) {
            if (this.getItemViewType(position) == 0) {
                rootView.setBackgroundResource(R.drawable.list_item_background_first);
                view.findViewById(R.id.list_item_bottom_margin).setVisibility(View.VISIBLE);
            } else if (this.getItemViewType(position) == 1) {
                rootView.setBackgroundResource(R.drawable.list_item_background_single);
                view.findViewById(R.id.list_item_bottom_border).setVisibility(View.VISIBLE);
            } else {
                rootView.setBackgroundResource(R.drawable.list_item_background_middle);
            }
        }

        // the last row gets a bottom border only when the list content fills the screen
        if (this.getItemViewType(position) == 1 && parent instanceof ListView) {
            ListView listView = (ListView)parent;
            View firstChild = listView.getChildAt(0);
            View lastChild = listView.getChildAt(listView.getChildCount() - 1);
            Boolean shouldExtendRow;
            int listHeight;
            int firstChildY;
            int dm;
            // If the first visible child isn't position 0, the list has scrolled and counts as
            // full. Otherwise height is estimated as last child bottom plus first child offset,
            // one divider and one more row, then the float menu offset and action bar height are
            // added. Example: bottom 900, top 0, divider 2, row 100, offset 60, bar 56 gives 1118,
            // which is at least 1000, so the border shows.
            if (firstChild != null && listView.getPositionForView(firstChild) > 0) {
                shouldExtendRow = true;
            } else if (firstChild != null && lastChild != null) {
                listHeight = listView.getHeight();
                firstChildY = -firstChild.getTop();
                dm = lastChild.getBottom() + firstChildY;
                float totalHeight = (float)dm + (float)listView.getDividerHeight() + (float)lastChild.getHeight();
                int spaceShouldFill = (int)(totalHeight + this.context.getResources().getDimension(R.dimen.float_menu_offset));
                shouldExtendRow = spaceShouldFill + (int)this.context.getResources().getDimension(R.dimen.action_bar_height) >= listHeight;
            } else {
                shouldExtendRow = false;
            }

            if (shouldExtendRow) {
                rootView.setBackgroundResource(R.drawable.list_item_background_single);
                view.findViewById(R.id.list_item_bottom_border).setVisibility(View.VISIBLE);
            } else {
                rootView.setBackgroundResource(R.drawable.list_item_background_middle);
                view.findViewById(R.id.list_item_bottom_border).setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    /**
     * The second parameter receives a formatted phone number from every caller. If contactNames.u
     * returns non-null for it, that value is shown instead. Parts are joined by two spaces:
     * number, then date, then a page count in parentheses with the string_sata_pag text, shown
     * only when pages > 1. With pages 1 and both strings null the result is empty.
     */
    public final String buildDescription(int pages, String subject, String date) {
        StringBuilder builder = new StringBuilder();
        if(subject != null) {
            String string = contactNames.u(subject);
            if(string == null) {
                string = subject;
            }

            builder.append(string);
        }

        if(date != null) {
            if(subject != null) {
                builder.append("  ");
            }

            if(pages > 1) {
                // drop the year ("yyyy-") to save space
                int pos = date.indexOf(45);
                // Only when the first '-' is at index 4 are the first five characters dropped;
                // other date formats pass through whole. Example: pages 3, number N, date
                // "YYYY-MM-DD" gives "N  MM-DD  (3 …)".
                if(pos == 4) {
                    date = date.substring(5);
                }

                builder.append(date);
            } else {
                builder.append(date);
            }
        }

        if(pages > 1) {
            if(subject != null || date != null) {
                builder.append("  ");
            }

            builder.append("(");
            builder.append(pages);
            builder.append(" ");
            builder.append(this.context.getText(R.string.string_sata_pag));
            builder.append(")");
        }

        return builder.toString();
    }

    /**
     * Counts only real changes: checking an id that is already checked, or unchecking one that
     * isn't, leaves checkedCount as it is. An id with no entry reads as false.
     */
    public final void setItemChecked(boolean checked, long _id) {
        int key = (int)_id;
        SparseBooleanArray checkedItems = this.checkedItems;
        boolean wasChecked = checkedItems.get(key);
        checkedItems.put(key, checked);
        if(wasChecked != checked) {
            if(checked) {
                ++this.checkedCount;
            } else {
                --this.checkedCount;
            }
        }

    }

    /**
     * The value to store is u's result for the number when it is non-null, else the number itself.
     * The write happens only when this differs from contact_name in the current cursor row, and it
     * is keyed by the row's _id, or 0 when the column is absent.
     */
    public final void updateContactName(Cursor cursor, String phoneNumber) {
        String contactName = getStringColumn(cursor, "contact_name");
        String shownNumber = this.contactNames.u(phoneNumber);
        if(shownNumber != null) {
            phoneNumber = shownNumber;
        }

        if(!TextUtils.equals(contactName, phoneNumber)) {
            ContentValues values = new ContentValues();
            values.put("contact_name", phoneNumber);
            SortOrder database = this.database;
            long _id;
            if(cursor != null) {
                int index = cursor.getColumnIndex("_id");
                if(index >= 0) {
                    _id = cursor.getLong(index);
                } else {
                    _id = 0L;
                }
            } else {
                _id = 0L;
            }

            database.updateRecord(_id, values);
        }

    }
}
