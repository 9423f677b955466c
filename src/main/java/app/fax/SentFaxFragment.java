/*
 * Fragment for the sent folder of the fax list, built on FaxListFragment. It loads records with
 * folder=2, adds file-name matching to search, and runs open, forward, share and attachment
 * actions only after validateItem checks. Picked attachments from onActivityResult are posted
 * after a 500 ms delay. onResult handles type 0 results, which carry a produced file path, by
 * inserting the file, rejecting it, or converting it to PDF; the type 1 conversion result inserts
 * the converted file and deletes the input. The bottom selection menu offers delete, share, edit,
 * attach-to and archive, and its label and share state are recomputed from the checked items.
 */
package app.fax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.R;
import com.google.android.gms.internal.ads.Jm;
import com.google.android.gms.internal.measurement.d4_2;

import java.io.File;

import app.data.SortOrder;
import app.fax2.FaxSettings;
import app.fax2.FileConvertTask;
import app.strings.ResizeHandleMapper;
import trace.TraceFlags;
import app.ui.ActivityTracker;
import app.ui.AttachmentPickerDialog;
import app.ui.ReferenceCountedDialog;
import app.ui.ResultCallback;
import app.util3.AppUtils;

public class SentFaxFragment extends FaxListFragment implements ResultCallback {
    /**
     * Builds the search selection, also matching records without numbers or subjects by file name.
     */
    @Override
    public String buildSearchSelection() {
        String query = this.searchQuery;
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(super.buildSearchSelection());
        // The extra clause matches records whose numbers and both subjects are all null by an
        // org_filename that contains the query; the query abc gives org_filename LIKE '%abc%'.
        sb.append(" OR ((from_number is NULL) AND (to_number is NULL)" +
                " AND (subject is NULL) AND (server_subject is NULL)" +
                " AND (org_filename LIKE '%");
        // quotes are doubled so the search text stays inside the SQL literal
        sb.append(query != null ? query.replace("'", "''") : null);
        sb.append("%')))");
        return sb.toString();
    }

    /**
     * Returns the selection to load sent fax.
     */
    @Override
    public String getLoaderKey() {
        return "folder=2";
    }

    /**
     * Returns the loader id.
     */
    @Override
    public int getLoaderId() {
        return 2;
    }

    /**
     * Opens the item's detail viewer.
     */
    @Override
    public void openItemAt(int position) {
        // A record with a from_number opens with the file options when its file exists, and falls
        // back to openItem otherwise. Without a from_number, the file options appear only after
        // validateNumber accepts the resolved path.
        String strValue = FaxListAdapter.getStringColumn(adapter2.getItem(position), "from_number");
        if (!TextUtils.isEmpty(strValue)) {
            if (AppUtils.fileExists(FaxListAdapter.resolveFilePath(adapter2.getItem(position)))) {
                openFileWithOptions(FaxListAdapter.resolveFilePath(adapter2.getItem(position)), position, new String[]{"forward", "share", "edit", "archive"});
            } else {
                openItem(position);
            }
        } else if (validateNumber(FaxListAdapter.resolveFilePath(adapter2.getItem(position)))) {
            openFileWithOptions(FaxListAdapter.resolveFilePath(adapter2.getItem(position)), position, new String[]{"forward", "share", "edit", "archive"});
        }
    }

    /**
     * Handles the results of the file import and conversion tasks.
     */
    @Override
    public void onResult(int type, Object taskResult, Object... taskData) {
        // For type 0, taskData[0] is the source Uri. For type 1, taskData[0] is read as the input
        // path and taskData[2] as the display name, in the same order as the arguments given to
        // start below.
        SortOrder db = this.sortOrder;
        switch (type) {
            case 0:
                if (taskResult != null) {
                    String filePath = (String) taskResult;
                    Uri sourceUri = (Uri) taskData[0];
                    final Context appContext = MobileFaxApplication.instance.getApplicationContext();
                    String displayName = AppUtils.getUriDisplayName(appContext, sourceUri);

                    File targetFile;
                    // Files for which d4_2.i is true are inserted directly under the Uri's display
                    // name.
                    if (d4_2.i(filePath)) {
                        db.insertFile(filePath, displayName, null);
                    } else if (!TraceFlags.canSend(filePath)) {
                        showErrorDialog(R.string.unsupported_file_format, R.string.unsupported_file_format_detail);
                        targetFile = new File(filePath);
                        targetFile.delete();
                    } else {
                        // The output is the file name without its extension plus .pdf, placed in
                        // the input's directory and made unique there. The directory is the text
                        // before the last slash, so /a/b/scan.jpg gives /a/b; a path without a
                        // slash gives an empty directory string.
                        String outName = AppUtils.getFileNameWithoutExtension(filePath) + ".pdf";
                        int lastSlash = filePath.lastIndexOf('/');
                        String outDir = "";
                        if (lastSlash >= 0) {
                            outDir = filePath.substring(0, lastSlash);
                        }
                        String uniquePath = AppUtils.getUniqueFilePath(outName, outDir);
                        // The conversion reports back as type 1 to onResult. The dialog naming the
                        // file stays up until the common ending below hides it.
                        FileConvertTask fileConvertTask = new FileConvertTask(0);
                        fileConvertTask.start(this, 1, filePath, uniquePath, displayName, 0);
                        StringBuilder conversionMsg = ResizeHandleMapper.joinWith(displayName, "\n");
                        conversionMsg.append(this.context.getText(R.string.converting_import_file));
                        ReferenceCountedDialog.showFor(this.context, conversionMsg.toString());
                    }
                }
                break;
            case 1:
                if (taskResult != null) {
                    String resultPath = (String) taskResult;
                    String displayName2 = (String) taskData[2];
                    db.insertFile(resultPath, displayName2, null);
                } else {
                    showErrorDialog(R.string.converting_import_file_failed, R.string.converting_import_file_failed_detail);
                }
                // The conversion input is deleted whether or not conversion succeeded.
                String tempFilePath = (String) taskData[0];
                File tempFile = new File(tempFilePath);
                tempFile.delete();
                break;
        }

        // Every type, including any unhandled one, ends with a reload and hides the dialog
        // registered for this context, if there is one.
        scheduleReload();
        Context context = this.context;
        ActivityTracker activeDialogs = ReferenceCountedDialog.instances;
        ReferenceCountedDialog activeDialog = (ReferenceCountedDialog) activeDialogs.get(context);
        if (activeDialog != null) {
            activeDialog.hide();
        }
    }

    /**
     * Returns the layout resource ID.
     */
    @Override
    public int getLayoutId() {
        int i;
        if (!FaxSettings.getInstance().compactLayout) {
            i = R.menu.dragger_horizontal;
        } else {
            i = R.menu.dragger_vertical;
        }
        return i;
    }

    /**
     * Creates the adapter for the fragment's view.
     */
    @Override
    public FaxListAdapter createAdapter() {
        return new FaxListAdapter(this.context, 1);
    }

    /**
     * Opens the attachment viewer for an item.
     */
    @Override
    public void openAttachment(long itemId) {
        if (validateItem(itemId)) {
            super.openAttachment(itemId);
        }
    }

    /**
     * Opens the item's detail viewer.
     */
    @Override
    public void forwardItem(long itemId) {
        if (validateItem(itemId)) {
            openViewer(null, itemId);
        }
    }

    /**
     * Shares an item.
     */
    @Override
    public void shareItem(long itemId) {
        if (validateItem(itemId)) {
            super.shareItem(itemId);
        }
    }

    /**
     * Handles the result of a file picker launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Requests 10001 and 10003 return early without an intent and otherwise fall through into
        // the 10002 case.
        switch (requestCode) {
            case 10001:
            case 10003:
                if (data == null) {
                    return;
                }
            case 10002:
                // The camera writes to the file it was given, whatever the result intent holds, and
                // parseResult gives that file for no intent.
                Uri selectedUri = AttachmentPickerDialog.parseResult(requestCode == 10002 ? null : data);
                // The Uri is posted with a 500 ms delay while a selected-attachments dialog is
                // shown. When the Uri or Y is null, nothing happens.
                if (selectedUri != null && this.Y != null) {
                    this.Y.postDelayed(new Jm(22, this, selectedUri, false), 500);
                    Context context = this.context;
                    ActivityTracker activeDialogs = ReferenceCountedDialog.instances;
                    ReferenceCountedDialog.showFor(context, context.getText(R.string.selected_attachments));
                }
                break;
        }
    }

    /**
     * Creates the fragment's view hierarchy and disables swipe-refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }
        return rootView;
    }

    /**
     * Stops refreshing and shows the empty-list message.
     */
    @Override
    public void onRefresh() {
        stopRefreshing();
        setEmptyVisible(R.string.no_sent_fax, true);
    }

    /**
     * Called when item selection starts; sets up bottom menu buttons.
     */
    @Override
    public void onSelectionStarted(int itemCount) {
        // The two arrays are parallel. Index 3 is attach-to, whose label updateSelectionMenu
        // rewrites, and index 1 is share, which updateSelectionMenu enables or disables.
        int[] menuIds = new int[]{
                R.string.delete,
                R.string.share,
                R.string.edit,
                R.string.attach_to,
                R.string.archive
        };
        int[] iconIds = new int[]{
                R.drawable.toolbar_action_delete,
                R.drawable.toolbar_action_share,
                R.drawable.toolbar_action_edit,
                R.drawable.toolbar_action_attach,
                R.drawable.toolbar_action_archive
        };
        setupBottomMenu(menuIds, iconIds, itemCount);
        updateSelectionMenu();
    }

    /**
     * Updates the bottom menu based on selected items.
     */
    @Override
    public void updateSelectionMenu() {
        int i;
        boolean isMultiple;
        super.updateSelectionMenu();
        if (isSelectionMode()) {
            int selectionCount = this.adapter2.checkedCount;
            // With more than one checked item the label shows the count, so three items give the
            // attach_to_count text followed by (3).
            if (selectionCount <= 1) {
                CharSequence text = this.context.getText(R.string.attach_to);
                this.bottomMenu.setButtonText(3, text);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(this.context.getText(R.string.attach_to_count));
                sb.append("(");
                sb.append(selectionCount);
                sb.append(")");
                CharSequence text = sb.toString();
                this.bottomMenu.setButtonText(3, text);
            }
            // isMultiple starts true for zero or one checked item and false for several. With
            // exactly one, it becomes whether that item's file is an image, provided its id is
            // found.
            if (selectionCount <= 1) {
                isMultiple = true;
            } else {
                isMultiple = false;
            }
            // Long.MIN_VALUE marks that no checked id was found. The loop keeps the last key whose
            // value is true.
            long checkedItemId = Long.MIN_VALUE;
            if (selectionCount == 1) {
                SparseBooleanArray checkedItems = this.adapter2.checkedItems;
                if (checkedItems != null) {
                    i = 0;
                    while (i < checkedItems.size()) {
                        if (checkedItems.valueAt(i)) {
                            checkedItemId = checkedItems.keyAt(i);
                        }
                        i++;
                    }
                }

                if (checkedItemId != Long.MIN_VALUE) {
                    String filePath = this.adapter2.getFilePathById(checkedItemId);
                    isMultiple = AppUtils.isImageFile(filePath);
                }
            }
            // Share, at index 1, is therefore disabled for several items or for a single non-image
            // file.
            this.bottomMenu.setButtonEnabled(1, isMultiple);
        }
    }

    /**
     * Handles toolbar menu item taps.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item goes to the superclass, and true is returned either way.
        if (item.getItemId() == R.id.menu_add_attachment) {
            AttachmentPickerDialog dialog = new AttachmentPickerDialog(this);
            int[] menuIds = new int[]{
                    R.string.use_existing_file,
                    R.string.open_camera,
                    R.string.open_files
            };
            int[] iconIds = new int[]{
                    R.drawable.work_fax,
                    R.drawable.top_menu_camera,
                    R.drawable.top_menu_folder
            };
            dialog.showChoices(menuIds, iconIds, dialog);
            return true;
        } else {
            super.onOptionsItemSelected(item);
            return true;
        }
    }

    /**
     * Checks that the item's file is available before acting on it.
     */
    public final boolean validateItem(long itemId) {
        // Checks run in order. A record with a to_number needs a stored path; otherwise, a record
        // with a from_number needs an existing file. Each failure shows its own error and returns
        // false. Records that pass must still pass validateNumber on the path.
        String filePath = this.adapter2.getFilePathById(itemId);
        boolean hasToNumber;
        hasToNumber = !TextUtils.isEmpty(FaxListAdapter.getStringColumn(this.adapter2.queryById(itemId), "to_number"));

        boolean hasFromNumber;
        hasFromNumber = !TextUtils.isEmpty(FaxListAdapter.getStringColumn(this.adapter2.queryById(itemId), "from_number"));
        if (hasToNumber) {
            if (filePath == null) {
                showErrorDialog(R.string.import_file_open_failed, R.string.import_file_open_failed_detail);
                return false;
            }
        } else if (hasFromNumber && !AppUtils.fileExists(filePath)) {
            showErrorDialog(R.string.file_not_found, R.string.file_not_found_detail);
            return false;
        }
        return validateNumber(filePath);
    }
}
