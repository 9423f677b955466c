/*
 * Inbox tab of the fax list: a FaxListFragment whose loader key selects folder 0 and whose adapter
 * binds in mode 2 by from_number. loadFaxes pulls the remote list and inserts each entry through
 * SortOrder. reload, scheduleReload and tab selection hand FaxListRunnable instances to a new
 * thread or to the base's task queue. Share and reply check that local files exist before calling
 * the base class, and updateBadge counts inbox rows that have no filepath.
 */
package app.fax;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Utils.Custom.BadgeView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.badge.BadgeCounter;
import app.data.SortOrder;
import app.remote.FaxApi;
import app.util3.AppUtils;

public class InboxFragment extends FaxListFragment {

    /**
     * Returns true once at least one entry has been inserted; a null or empty list, or a failure
     * before the first insert, gives false. from, date, pages, idx and file are required, and a
     * missing one ends the whole loop through the outer catch, leaving earlier entries inserted.
     */
    public static boolean loadFaxes(SortOrder sortOrder) {
        boolean CheckRes = false;
        try {
            JSONArray res = FaxApi.fetchRemoteList();
            if (res == null) {
                return CheckRes;
            }

            for(int i =0;i<res.length();i++){
                JSONObject jsonFax = res.getJSONObject(i);
                String FromNum = jsonFax.getString("from");
                String Date = jsonFax.getString("date");
                int FaxPages = jsonFax.getInt("pages");
                long FaxIdx = jsonFax.getLong("idx");
                String FaxM = jsonFax.getString("file");

                String FaxSubject = null;
                String FaxIphone = null;

                // An absent optional key throws JSONException, which is caught so the entry is
                // still inserted with null for that field.
                try{
                    FaxSubject = jsonFax.getString("subject");
                }
                catch (JSONException E){

                }


                try{
                    FaxIphone = jsonFax.getString("hint");
                }
                catch (JSONException E){

                }
                sortOrder.insertFax(FromNum,Date,FaxPages,FaxIdx,FaxM,FaxSubject,FaxIphone);
                CheckRes = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return CheckRes;

    }

    @Override
    public final String getLoaderKey() {
        return "folder=0";
    }

    @Override
    public final int getLoaderId() {
        return 0;
    }

    /**
     * Mode 2 sends bindView to its from_number branch and makes getDisplayFileName use the stored
     * file's display name.
     */
    @Override
    public final FaxListAdapter createAdapter() {
        return new FaxListAdapter(context, 2);
    }

    @Override
    public final void reload() {
        new Thread(new FaxListRunnable(this, 0)).start();
    }

    @Override
    public final void scheduleReload() {
        super.scheduleReload();
        postTask(new FaxListRunnable(this, 1));
    }

    /**
     * Recounts the badge after removal, since the removed rows may have been counted.
     */
    @Override
    public final void animateRemoval(int[] positions) {
        super.animateRemoval(positions);
        updateBadge();
    }

    /**
     * Shows an error dialog and skips the base reply when the row's resolved local file doesn't
     * exist.
     */
    @Override
    public final void replyToSender(long id) {
        String filePath = adapter2.getFilePathById(id);
        if (!AppUtils.fileExists(filePath)) {
            showErrorDialog(R.string.error, R.string.cannot_reply_because_file_not_exists);
        } else {
            super.replyToSender(id);
        }
    }

    /**
     * Stops at the first checked id whose file is missing, shows one error and shares nothing.
     * Entries left in checkedItems with false are skipped.
     */
    @Override
    public final void shareSelected() {
        final SparseBooleanArray checkedItems = adapter2.checkedItems;
        if (checkedItems != null) {
            for(int i = 0; i < checkedItems.size(); ++i) {
                if (checkedItems.valueAt(i)) {
                    long id = checkedItems.keyAt(i);
                    String filePath = adapter2.getFilePathById(id);
                    if (!AppUtils.fileExists(filePath)) {
                        showErrorDialog(R.string.error, R.string.cannot_share_because_files_not_exist_in_selection);
                        return;
                    }
                }
            }
        }

        super.shareSelected();
    }

    @Override
    public final void onSelectionStarted(int count) {
        // The button order fixes the indices updateSelectionMenu uses: 1 is share and 3 is reply.
        int[] ids = new int[]{R.string.cancel, R.string.share, R.string.forward, R.string.reply, R.string.delete};
        int[] iconIds = new int[]{R.drawable.ic_cancel, R.drawable.toolbar_action_share, R.drawable.ic_forward, R.drawable.ic_reply, R.drawable.toolbar_action_delete};
        setupBottomMenu(ids, iconIds, count);
    }

    @Override
    public final void updateSelectionMenu() {
        super.updateSelectionMenu();
        if (isSelectionMode()) {
            int numChecked = this.adapter2.checkedCount;
            CharSequence text = this.context.getText(R.string.share);
            if (numChecked > 0) {
                text = text + "(" + numChecked + ")";
            }

            this.bottomMenu.setButtonText(1, text);
            // Example: with 3 checked, button 1 shows the share text plus "(3)" and button 3
            // becomes reply-to-all with "(3)".
            if (numChecked <= 1) {
                this.bottomMenu.setButtonText(3, this.context.getText(R.string.reply));
            } else {
                this.bottomMenu.setButtonText(3, this.context.getText(R.string.reply_to_all) + "(" + numChecked + ")");
            }
        }
    }

    /**
     * An existing local file is opened directly. Rows without one go to the base openItem.
     */
    @Override
    public final void openItemAt(int position) {
        Cursor cursor = adapter2.getItem(position);
        String file = FaxListAdapter.resolveFilePath(cursor);

        if(AppUtils.fileExists(file)) {
            openFile(file, position);
        }
        else {
            openItem(position);
        }
    }

    @Override
    public final void openFile(String file, int position) {
        openFileWithOptions(file, position, "share", "edit", "archive");
    }

    /**
     * Counts from the database rather than the adapter, so rows not loaded in the list still
     * count. Nothing happens when the fragment has no activity or inbox_tab is not a BadgeView.
     */
    public final void updateBadge() {
        BadgeCounter.refresh();
        if (this.getActivity() != null) {
            View view = this.getActivity().findViewById(R.id.inbox_tab);
            if (view instanceof BadgeView) {
                BadgeView badgeView = (BadgeView) view;
                SortOrder helper = FaxDatabaseHolder.database;
                // inbox faxes whose file has not been stored locally yet
                int count = (int)DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "fax_list", "folder=0 AND filepath IS NULL");
                badgeView.setCounts(count);
            }
        }
    }

    /**
     * Selecting the tab starts a FaxListRunnable on a new thread, and leaving it cancels
     * notification 0.
     */
    @Override
    public final void onPagerChanged(ViewPager viewPager, boolean selected) {
        super.onPagerChanged(viewPager, selected);
        if (selected) {
            new Thread(new FaxListRunnable(this, 0)).start();
        } else {
            if (this.getActivity() != null) {
                NotificationManager manager = (NotificationManager)this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(0);
            }

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Notification 0 is cancelled on pause only while searchActive is set.
        if (this.searchActive && this.getActivity() != null) {
            NotificationManager manager = (NotificationManager)this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(0);
        }

    }

    @Override
    public final void showEmptyList() {
        clearSelection();
        setEmptyVisible(R.string.inbox_is_empty, true);
    }
}
