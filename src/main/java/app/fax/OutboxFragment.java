/*
 * Outbox tab: a FaxListFragment over folder 1 whose adapter binds in mode 0 with the sent-list
 * layout and send-status tags. reload, onResume and tab selection set loadDelayMillis, post the
 * base's DispatchTask to the handler 5 s out, and call refreshQueue. refreshQueue checks for rows
 * with send_status -1 or 6: if there are none, it cancels the posted task and refreshes the list,
 * otherwise it runs DispatchTask 5 on a new thread. onPause and leaving the tab remove the posted
 * task and set selectionCount to 0.
 */
package app.fax;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.SparseBooleanArray;

import androidx.viewpager.widget.ViewPager;

import com.ellelio.mobilefax.R;

import app.data.SortOrder;
import app.request.DispatchTask;

import com.google.android.gms.internal.measurement.d4_2;

public class OutboxFragment extends FaxListFragment {
    /** How many times the send status is polled, 5 s apart, after the outbox is shown. */
    public static final int maxRefreshCount = 3;
    /** The base's poll handler and task (DispatchTask 4) under the names used here. */
    public final Handler handler = mainHandler;
    public final DispatchTask refreshRunnable = adRefresher;

    @Override
    public final String getLoaderKey() {
        return "folder=1";
    }

    @Override
    public final int getLoaderId() {
        return 1;
    }

    /**
     * The four-argument constructor leaves mode 0 and every other field unset, so each one is
     * filled here. Dropping any assignment leaves a null that bindView or getView dereferences.
     */
    @Override
    public final FaxListAdapter createAdapter() {
        Context ctx = this.context;
        FaxListAdapter ad = new FaxListAdapter(ctx, R.layout.fax_sent_list_item, null, 0);
        ad.fragment = null;
        ad.selectMode = false;
        ad.checkedItems = new SparseBooleanArray();
        ad.checkedCount = 0;
        ad.context = ctx;
        ad.contactNames = d4_2.w(ctx);
        SortOrder database = FaxDatabaseHolder.database;
        ad.database = database;
        return ad;

    }

    @Override
    public final void reload() {
        // keep polling the sending queue while retries remain
        int max = maxRefreshCount;
        loadDelayMillis = 5000L;
        // maxRefreshCount is 3, so selectionCount becomes 2 and the task is posted 5000 ms ahead.
        // The else branch runs only if the constant is below 1.
        if ((selectionCount = max - 1) >= 0) {
            handler.postDelayed(refreshRunnable, 5000L);
        } else {
            selectionCount = 0;
            handler.removeCallbacks(refreshRunnable);
        }
        refreshQueue();
    }

    /**
     * A null path shows the missing-file dialog. A non-null path must also pass validateNumber, or
     * the method returns without sharing.
     */
    @Override
    public final void shareItem(long id) {
        boolean ok = true;
        String filePath = adapter2.getFilePathById(id);
        if (filePath == null) {
            ok = false;
            showErrorDialog(R.string.cannot_open_file, R.string.missing_file_in_local_storage);
        } else {
            if (!validateNumber(filePath)) {
                return;
            }
        }

        if (ok) {
            super.shareItem(id);
        }
    }

    /**
     * Same gate as shareItem before the base call.
     */
    @Override
    public final void callRecipient(long id) {
        String filePath = adapter2.getFilePathById(id);
        boolean ok = true;
        if (filePath == null) {
            ok = false;
            showErrorDialog(R.string.cannot_open_file, R.string.missing_file_in_local_storage);
        } else {
            if (!validateNumber(filePath)) {
                return;
            }
        }

        if (ok) {
            super.callRecipient(id);
        }
    }

    @Override
    public final void onSelectionStarted(int count) {
        // Index 3 is call, which updateSelectionMenu disables when more than one item is checked.
        int[] ids = new int[]{R.string.cancel, R.string.share, R.string.resend, R.string.call, R.string.delete};
        int[] iconIds = new int[]{R.drawable.ic_cancel, R.drawable.toolbar_action_share, R.drawable.ic_resend, R.drawable.ic_call0, R.drawable.toolbar_action_delete};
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
            boolean enabled = (numChecked <= 1);
            this.bottomMenu.setButtonEnabled(3, enabled);
        }
    }

    @Override
    public final void openItemAt(int position) {
        Cursor cursor = adapter2.getItem(position);
        String file = FaxListAdapter.resolveFilePath(cursor);

        // Opens with forward, edit and archive options only when validateNumber accepts the
        // resolved path; otherwise nothing happens here.
        if(validateNumber(file)) {
            String[] buttons = new String[]{"forward", "edit", "archive"};
            openFileWithOptions(FaxListAdapter.resolveFilePath(adapter2.getItem(position)), position, buttons);
        }
    }

    @Override
    public final void onListEmpty() {
        this.refreshQueue();
    }

    public final void refreshQueue() {
        // faxes that are still waiting to be sent or being sent
        String countQuery = "folder=1 AND (send_status=-1 OR send_status=6)";
        // The query is used only to count matching rows, and it runs on the calling thread before
        // the cursor is closed.
        Cursor cursor = sortOrder.getReadableDatabase().query("fax_list", null, countQuery, null, null, null, null);
        boolean hasSending = false;
        if (cursor != null) {
            int count = cursor.getCount();
            hasSending = count > 0;
            cursor.close();
        }

        // With nothing pending, the posted task is removed and the list refreshed. Otherwise each
        // call starts another thread for DispatchTask 5.
        if (!hasSending) {
            selectionCount = 0;
            handler.removeCallbacks(refreshRunnable);
            this.refreshList(false);
        } else {
            new Thread(new DispatchTask(this, 5)).start();
        }
    }

    @Override
    public final void onResume() {
        // Repeats reload's post-and-check sequence, so polling starts again whenever the fragment
        // resumes.
        super.onResume();
        int max = maxRefreshCount;
        loadDelayMillis = 5000L;
        if ((selectionCount = max - 1) >= 0) {
            handler.postDelayed(refreshRunnable, 5000L);
        } else {
            selectionCount = 0;
            handler.removeCallbacks(refreshRunnable);
        }
        refreshQueue();
    }

    @Override
    public final void onPagerChanged(ViewPager viewPager, boolean selected) {
        super.onPagerChanged(viewPager, selected);
        if (selected) {
            int max = maxRefreshCount;
            loadDelayMillis = 5000L;
            if ((selectionCount = max - 1) >= 0) {
                handler.postDelayed(refreshRunnable, 5000L);
            } else {
                selectionCount = 0;
                handler.removeCallbacks(refreshRunnable);
            }
            refreshQueue();
        } else {
            // Leaving the tab stops polling the same way onPause does.
            selectionCount = 0;
            handler.removeCallbacks(refreshRunnable);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removes the posted task so it doesn't run while paused.
        selectionCount = 0;
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public final void showEmptyList() {
        clearSelection();
        setEmptyVisible(R.string.string_sent_outgoing_empty, true);
    }
}
