/*
 * Abstract list screen that loads fax rows through a cursor loader into a subclass-built adapter,
 * with pull-to-refresh, search, a multi-select mode driven by a bottom menu, and per-row actions
 * that share, forward, print, save or open a row's file. K() creates the adapter and starts the
 * loader with the subclass's id, and onLoadFinished swaps each new cursor into it. Selection state
 * lives in the adapter (selectMode, checkedItems keyed by row id, checkedCount) and is mirrored
 * partly in the list view's checked positions. Work that may start off the UI thread goes through
 * runOnUiThread.
 */
package app.fax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdLayoutListener;
import app.ads.GoogleAdFragment;
import anim.TitleBarUpdate;
import app.holder.DisposableHolder;
import pager.PagerDataObserver;
import app.request.DispatchTask;
import share.ShareHelper;
import app.data.SortOrder;
import app.ui.BottomMenuListener;
import app.ui.DialogBuilder;
import app.ui.OnPagerChangeListener;
import app.ui.OptionsListener;
import app.ui.Validator;
import app.storage.StorageUtils;
import app.util3.AppUtils;
import app.util3.UiUtils;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.Ad.MyGoogleAdView;
import com.ellelio.mobilefax.FaxList.FaxListView;
import com.ellelio.mobilefax.ImageViewer.CropImageViewer;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;
import com.ellelio.mobilefax.Utils.Custom.BottomMenu;
import com.ellelio.mobilefax.Utils.Custom.TitleBar;
import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.measurement.d4_2;
import scroll.ListScrollRouter;

import java.io.File;
import java.util.ArrayList;

import print.PrintLauncher;

public abstract class FaxListFragment extends GoogleAdFragment implements Validator, OnPagerChangeListener, AdapterView.OnItemLongClickListener, OptionsListener, BottomMenuListener, LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {

    public long loadDelayMillis = 5000L;
    /**
     * Taken from FaxDatabaseHolder.database at construction and handed to InboxFragment.loadFaxes
     * by FaxListRunnable.
     */
    public final SortOrder sortOrder;
    public final FaxItemAction refreshRunnable = new FaxItemAction(this, 0);
    public final FaxItemAction clearRunnable = new FaxItemAction(this, 1);
    public Context context = null;
    public SwipeRefreshLayout refreshLayout = null;
    public SearchView searchView = null;
    public String searchQuery = null;
    public FaxListAdapter adapter2;
    public FaxListView listView = null;
    public BottomMenu bottomMenu = null;
    public boolean searchActive = false;
    public final int sideMargin = 24;
    public final Handler mainHandler = new Handler();
    public final DispatchTask adRefresher = new DispatchTask(this, 4);
    /**
     * Starts true so the first restartLoader call restarts the loader instead of only flagging a
     * content change.
     */
    public boolean firstLoad = true;
    /**
     * Last placement value applied by updateAdView; -1 makes the first call apply any value other
     * than -1.
     */
    public int adState = -1;
    /**
     * Created once, the first time placement 2 runs, and kept above the ad inside contentPanel.
     */
    public View adSpacer = null;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * runOnUiThread compares against that looper.
     */
    public final Handler uiHandler = new Handler();
    public int selectionCount = 0;

    public FaxListFragment() {
        sortOrder = FaxDatabaseHolder.database;
    }

    public abstract int getLoaderId();

    public abstract String getLoaderKey();

    public int getLayoutId() {
        return R.menu.faxlist_menu;
    }

    public abstract FaxListAdapter createAdapter();

    public abstract void onSelectionStarted(int column);

    public abstract void openItemAt(int position);

    /**
     * Builds a SQL WHERE fragment that matches the query as a substring of subject (server_subject
     * when subject is NULL), contact_name, the 14 digits of server_date (date when server_date is
     * NULL), or a dot followed by the query in org_filename; for example "pdf" matches the file
     * name "scan.pdf", and "it's" is written as "it''s".
     */
    public String buildSearchSelection() {
        // Single quotes are doubled so the query stays inside its SQL string literals
        String query = searchQuery != null ? searchQuery.replace("'", "''") : null;
        return "((subject LIKE '%" + query + "%') OR" +
                " ((subject is NULL) AND" +
                " (server_subject LIKE '%" + query + "%')) OR" +
                " (contact_name LIKE '%" + query + "%') OR" +
                " (strftime('%Y%m%d%H%M%S',server_date) LIKE '%" + query + "%') OR" +
                " ((server_date is NULL) AND" +
                " (strftime('%Y%m%d%H%M%S',date) LIKE '%" + query + "%')) OR" +
                " (org_filename LIKE '%." + query + "%'))";
    }

    public void onListEmpty() {
    }

    /**
     * False until K() has created the adapter.
     */
    public final boolean isSelectionMode() {
        return adapter2 != null && adapter2.selectMode;
    }

    /**
     * The row id comes from the cursor's _id column and stays 0 when the cursor is null or has no
     * such column.
     */
    public final void openItem(int position) {
        if (UiUtils.isAvailable()) {
            Long fileId = 0L;
            Cursor cursor = adapter2.getItem(position);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("_id");
                if (columnIndex >= 0) {
                    fileId = cursor.getLong(columnIndex);
                }
            }
            new FaxImageDownloadTask(this).execute(fileId);
        } else {
            showErrorDialog(R.string.dialog_title_network_error, R.string.dialog_message_network_error);
        }
    }

    public void reload() {
        refreshList(false);
    }

    public void shareItem(long fileId) {
        // Long.MIN_VALUE is taken to mean there is no row, so nothing is shared.
        if (fileId == Long.MIN_VALUE) {
            return;
        }
        String filePath = adapter2.getFilePathById(fileId);
        Cursor cursor = adapter2.queryById(fileId);
        String displayName = adapter2.getDisplayFileName(cursor);
        Context ctx = context;
        ShareHelper.share(ctx, filePath, displayName, null);
    }

    public void scheduleReload() {
        runOnUiThread(new DelayedFaxAction(this, 3));
    }

    /**
     * Positions are adapter positions, converted to child indexes by subtracting the first visible
     * position; for example, with first visible 10 and 5 children, position 9 (index -1) is
     * skipped and 12 animates child 2.
     */
    public void animateRemoval(int[] positions) {
        FaxListView listView = this.listView;
        long duration = FaxListView.SHORT_ANIM_TIME;

        Context context = listView.context;
        int animResId = android.R.anim.slide_out_right;

        // A single Animation instance is started on every matching child, so they all slide out
        // together.
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        animation.setDuration(duration);
        int firstVisible = listView.getFirstVisiblePosition();
        for (int pos : positions) {
            int relativePos = pos - firstVisible;
            if (relativePos < 0 || relativePos >= listView.getChildCount()) {
                continue;
            }

            View child = listView.getChildAt(pos - firstVisible);
            child.startAnimation(animation);
        }
        // Runs the follow-up at three quarters of the animation, so a 200 ms duration would post
        // it after 150 ms.
        listView.postDelayed(new DelayedFaxAction(this, 0), duration * 3 / 4);
    }

    /**
     * Reads from_number from the row and hands it to openViewer as the number.
     */
    public void replyToSender(long fileId) {
        Cursor cursor = adapter2.queryById(fileId);
        String from_number = FaxListAdapter.getStringColumn(cursor, "from_number");
        openViewer(from_number, fileId);
    }

    /**
     * Stores the adapter in adapter2 before the loader starts, because onLoadFinished and
     * onLoaderReset read adapter2; listView must already have been set by Q(), which this
     * dereferences.
     */
    @Override
    public final void K() {
        W = true;
        FaxListAdapter adapter = createAdapter();
        adapter2 = adapter;
        q0(adapter);
        adapter.registerDataSetObserver(new PagerDataObserver(this, 3));
        adapter.fragment = this;
        listView.setOnItemLongClickListener(this);
        setHasOptionsMenu(true);
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    /**
     * Same path as replyToSender, but uses the row's to_number.
     */
    public void callRecipient(long fileId) {
        Cursor cursor = adapter2.queryById(fileId);
        String to_number = FaxListAdapter.getStringColumn(cursor, "to_number");
        openViewer(to_number, fileId);
    }

    /**
     * Restarts only while no load is out (firstLoad, set again by onLoadFinished), and only when
     * C() is non-null.
     */
    public final void restartLoader() {
        if (firstLoad && C() != null) {
            firstLoad = false;
            LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, this);
        } else if (C() != null && LoaderManager.getInstance(this).getLoader(getLoaderId()) != null) {
            // A load is out: the loader drops its result and loads again.
            LoaderManager.getInstance(this).getLoader(getLoaderId()).onContentChanged();
        }
    }

    @Override
    public final void M(Activity activity) {
        this.W = true;
        this.context = activity;
    }

    /**
     * Runs inline when called on uiHandler's thread, so the caller sees the effect at once; from
     * any other thread the runnable is posted and runs later.
     */
    public final void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != uiHandler.getLooper()) {
            uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final void N(Context context) {
        // Overwrites any context stored by M(), so the latest attach wins.
        super.N(context);
        this.context = context;
    }

    /**
     * Switching in either direction empties the adapter's checked set, zeroes its count and clears
     * the list view's choices, so each mode change starts with nothing checked; position is -1
     * when the change comes from the menu, back handling or the pager.
     */
    public final void setSelectionMode(int position, boolean selectionMode) {
        if (isSelectionMode() == selectionMode) {
            return;
        }

        FaxListAdapter adapter = adapter2;
        adapter.selectMode = selectionMode;
        adapter.checkedItems.clear();
        adapter.checkedCount = 0;
        listView.setMultipleChoiceMode(selectionMode);
        listView.clearChoices();

        if (selectionMode) {
            // The subclass is told which row started selection before the bottom menu's select-all
            // button is set up.
            onSelectionStarted(position);
            bottomMenu.setButton(5, R.string.menu_select_all, R.drawable.ic_action_select_all, R.drawable.ic_action_select_all);

            TitleBar titleBar = TitleBar.findTitleBar(this);
            Menu menu = titleBar != null ? titleBar.getMenu() : null;
            MenuItem selectItem = menu.findItem(R.id.action_files_select);

            Activity activity = A();
            TitleBar activityTitleBar = activity != null ? (TitleBar) activity.findViewById(R.id.titleBarLayout) : null;
            // While selecting, the title bar's select item shows the cancel title.
            activityTitleBar.post(new TitleBarUpdate(R.string.title_cancel, 8, selectItem));
        } else {
            // Leaving selection mode also hides the bottom menu.
            bottomMenu.hide();

            TitleBar titleBar = TitleBar.findTitleBar(this);
            Menu menu = titleBar != null ? titleBar.getMenu() : null;
            MenuItem selectItem = menu.findItem(R.id.action_files_select);

            Activity activity = A();
            TitleBar activityTitleBar = activity != null ? (TitleBar) activity.findViewById(R.id.titleBarLayout) : null;
            activityTitleBar.post(new TitleBarUpdate(R.string.title_select, 8, selectItem));
        }
        // Redraws every visible row against the new adapter state.
        listView.invalidateViews();
    }

    /**
     * Collects the file path of every row id whose entry in checkedItems is true; entries left
     * false are skipped, and an empty list is still passed on when nothing is checked.
     */
    public void shareSelected() {
        SparseBooleanArray checkedItems = adapter2.checkedItems;
        if (checkedItems == null) {
            return;
        }
        ArrayList<String> filePaths = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.valueAt(i)) {
                long fileId = checkedItems.keyAt(i);
                String filePath = adapter2.getFilePathById(fileId);
                filePaths.add(filePath);
            }
        }
        Context ctx = context;
        ImageViewer.shareFiles(ctx, filePaths);
    }

    @Override
    public final void P(Menu menu, MenuInflater inflater) {
        int layoutId = getLayoutId();
        inflater.inflate(layoutId, menu);
        MenuItem searchItem = menu.findItem(R.id.action_files_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        this.searchView = searchView;
        if (searchView != null) {
            listView.bindSearchView(searchView, this);
            int minWidth = UiUtils.dpToPx(context, 16.0F);
            int iconWidth = UiUtils.dpToPx(context, 24.0F);
            Activity activity = A();
            TitleBar titleBar = activity != null ? (TitleBar) activity.findViewById(R.id.titleBarLayout) : null;
            // Leaves room for two 16 dp margins and one 24 dp icon; for example, a 720 px title
            // bar at density 2 gives 720 - 64 - 48 = 608 px.
            int maxWidth = titleBar.getWidth() - minWidth * 2 - iconWidth;
            this.searchView.setMaxWidth(maxWidth);
        }
    }

    /**
     * Moves the ad view between containers according to the placement value in bk.v, doing nothing
     * when the value equals adState or there is no ad view or root view.
     */
    public final void updateAdView(View rootView) {
        if (googleAdView == null) {
            return;
        }
        int adType = bk.v;
        if (adState == adType) {
            return;
        }
        if (rootView == null) {
            return;
        }

        // adState is set before the containers are looked up, so a missing container is not
        // retried until the placement value changes.
        adState = adType;
        // Placement 0 turns off touch and moves the view into contentPanel only when
        // getPseudoHide() is true.
        if (adType == 0) {
            googleAdView.setTouchEnabled(false);
            if (googleAdView.getPseudoHide()) {
                ((ViewGroup) googleAdView.getParent()).removeView(googleAdView);
                ViewGroup container = rootView.findViewById(R.id.contentPanel);
                if (container != null) {
                    container.addView(googleAdView);
                }
            }
        } else if (adType == 1) {
            googleAdView.setTouchEnabled(true);
            ((ViewGroup) googleAdView.getParent()).removeView(googleAdView);
            ViewGroup container = rootView.findViewById(R.id.adcontainer);
            if (container != null) {
                container.addView(googleAdView, 0);
            }
        } else if (adType == 2) {
            googleAdView.setTouchEnabled(true);
            ((ViewGroup) googleAdView.getParent()).removeView(googleAdView);
            ViewGroup container = rootView.findViewById(R.id.contentPanel);
            if (container != null) {
                if (adSpacer == null) {
                    adSpacer = new View(context);
                    adSpacer.setBackgroundResource(R.color.bg_msgwnd_section);
                    // The spacer goes in at index 0 first and the ad is then inserted at index 0
                    // in front of it, so the ad sits above the spacer.
                    container.addView(adSpacer, 0);
                }
                container.addView(googleAdView, 0);
            }
        }
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.Q(inflater, container, savedInstanceState);
        // Swap the default list for the keyboard-aware fax list layout
        View listView = rootView.findViewById(android.R.id.list);
        ViewGroup listParent = (ViewGroup) listView.getParent();
        listParent.removeView(listView);
        int layoutId = R.layout.keyboard_aware_listview;
        View contentView = inflater.inflate(layoutId, container, false);
        listParent.addView(contentView);
        FaxListView listView2 = contentView.findViewById(android.R.id.list);
        this.listView = listView2;
        View dummyView = contentView.findViewById(R.id.emptyView);
        listView2.setDummyKeyboardLayout(dummyView);
        listView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        SwipeRefreshLayout refreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        this.refreshLayout = refreshLayout;
        refreshLayout.setColorSchemeResources(R.color.primary);
        // Size 0 is SwipeRefreshLayout.LARGE.
        refreshLayout.setSize(0);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        BottomMenu bottomMenu = contentView.findViewById(R.id.bottom_menu);
        this.bottomMenu = bottomMenu;
        // The bottom menu starts hidden; setupBottomMenu shows it.
        bottomMenu.setShown(false, false);
        MyGoogleAdView adView = rootView.findViewById(R.id.adview);
        this.googleAdView = adView;
        if (adView != null) {
            String simpleName = getClass().getSimpleName();
            // Each subclass passes its own simple class name, so every list type sets a different
            // adUnitIdAttr.
            adView.adUnitIdAttr = simpleName;
            MyGoogleAdView adView2 = this.googleAdView;
            ViewTreeObserver observer = adView2.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new AdLayoutListener(adView2, true, null));
        }
        // Applies the current ad placement once the views exist.
        updateAdView(rootView);
        return rootView;
    }

    /**
     * Does nothing while Y is null; a resource id of 0 keeps the current text, which lets
     * onLoadFinished only hide it.
     */
    public final void setEmptyVisible(int emptyTextResId, boolean visible) {
        View view = Y;
        if (view == null) {
            return;
        }

        View emptyTextView = view.findViewById(R.id.empty_text);
        TextView emptyText = (TextView) emptyTextView;
        emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (emptyTextResId != 0) {
            emptyText.setText(emptyTextResId);
        }
    }

    /**
     * Fills every bottom-menu slot: slots past labels.length are cleared with zeros, so 4 labels
     * on 6 buttons clear slots 4 and 5; icons must be at least as long as labels.
     */
    public final void setupBottomMenu(int[] labels, int[] icons, int mode) {
        BottomMenu bottomMenu = this.bottomMenu;
        for (int i = 0; i < bottomMenu.buttonIds.length; i++) {
            if (i < labels.length) {
                int label = labels[i];
                int icon = icons[i];
                bottomMenu.setButton(i, label, icon, icon);
            } else {
                bottomMenu.setButton(i, 0, 0, 0);
            }
        }

        bottomMenu.menuHeight = 0;
        bottomMenu.setOnItemClickListener(this);
        bottomMenu.setOnHideListener(this);
        // The show listener gets the same mode value as this call.
        bottomMenu.setOnShowListener(new ListScrollRouter(this, mode));

        FaxListView listView = this.listView;
        // Wait for the soft keyboard to close before showing the menu
        if (listView.keyboardVisible && listView.keyboardOpen) {
            searchView.clearFocus();
            bottomMenu.postDelayed(new DelayedFaxAction(this, 1), 500);
        } else {
            bottomMenu.setShown(true, true);
        }
    }

    /**
     * Does nothing until Q() has created refreshLayout; the flag is passed to DispatchRunnable,
     * which runs on the UI thread.
     */
    public final void refreshList(boolean reloadFromDb) {
        if (refreshLayout == null) {
            return;
        }
        runOnUiThread(new DispatchRunnable(this, reloadFromDb));
    }

    /**
     * Outside selection mode nothing changes.
     */
    public void updateSelectionMenu() {
        if (isSelectionMode()) {
            int checkedCount = adapter2.checkedCount;
            Context ctx = context;
            int labelResId = R.string.menu_select;
            CharSequence label = ctx.getText(labelResId);
            if (checkedCount > 0) {
                // The count is appended to the label, so 3 checked rows add "(3)".
                label = label + "(" + checkedCount + ")";
            }
            bottomMenu.setButtonText(4, label);
            // Buttons 0 and 2 stay enabled only while zero or one row is checked.
            bottomMenu.setButtonEnabled(0, checkedCount <= 1);
            bottomMenu.setButtonEnabled(2, checkedCount <= 1);

            // Compares the list view's own checked count with its item count, not the adapter's
            // checkedCount; an empty list counts as all selected.
            boolean allSelected = listView.getCheckedItemCount() == listView.getCount();
            if (allSelected) {
                bottomMenu.setButton(5, R.string.menu_select_none, R.drawable.ic_action_select_none, R.drawable.ic_action_select_none);
            } else {
                bottomMenu.setButton(5, R.string.menu_select_all, R.drawable.ic_action_select_all, R.drawable.ic_action_select_all);
            }
        }
    }

    @Override
    public boolean V(MenuItem item) {
        int itemId = item.getItemId();
        int selectId = R.id.action_files_select;
        if (itemId == selectId) {
            boolean selectionMode = isSelectionMode();
            setSelectionMode(-1, !selectionMode);
        }
        return true;
    }

    public void openFile(final String filePath, final int position) {
        // The cast passes a null array rather than an empty varargs array, so no preload flags are
        // added.
        openFileWithOptions(filePath, position, (String[]) null);
    }

    /**
     * The extras Bundle is created only when some value is present and stays null when every
     * column is null and no keys are given; each preload key is stored as the boolean true.
     */
    public final void openFileWithOptions(final String filePath, final int position, final String... preloadKeys) {
        String orgFileName = adapter2.getDisplayFileName(adapter2.getItem(position));
        String from_number = FaxListAdapter.getStringColumn(adapter2.getItem(position), "from_number");
        String subject = FaxListAdapter.getSubject(adapter2.getItem(position));
        String passwordHint = FaxListAdapter.getStringColumn(adapter2.getItem(position), "server_hint");
        Bundle extras = null;
        if (orgFileName != null) {
            extras = new Bundle();
            extras.putString("orgFileName", orgFileName);
        }
        if (from_number != null) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("reply", from_number);
        }
        if (subject != null) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("subject", subject);
        }
        if (passwordHint != null) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("passwordHint", passwordHint);
        }
        if (preloadKeys != null) {
            for (String preloadKey : preloadKeys) {
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putBoolean(preloadKey, true);
            }
        }
        boolean opened = ImageViewer.openFile(context, filePath, extras, 0, true);
        if (!opened) {
            showErrorDialog(R.string.dialog_title_open_error, R.string.dialog_message_open_error);
        }
    }

    @Override
    public void Z() {
        this.W = true;
        scheduleReload();
    }

    @Override
    public void onPagerChanged(ViewPager viewPager, boolean active) {
        this.searchActive = active;
        if (active) {
            scheduleReload();
            TitleBar titleBar = TitleBar.findTitleBar(viewPager);
            if (titleBar != null) {
                titleBar.titleLayout.title.setVisibility(View.GONE);
            }
        } else {
            SearchView searchView = this.searchView;
            if (searchView != null) {
                searchView.setQuery(null, true);
                this.searchView.setIconified(true);
                this.searchQuery = null;
            }
            this.listView.setSearchView(null);
            setSelectionMode(-1, false);
            this.bottomMenu.hide();
        }
    }

    @Override
    public void a0() {
        this.W = true;
    }

    /**
     * Enters selection mode first, and since that empties checkedItems, the first long press
     * always ends with its row checked.
     */
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (!isSelectionMode()) {
            setSelectionMode(position, true);
        }
        FaxListAdapter adapter = adapter2;
        Long rowId = 0L;
        Cursor cursor = adapter.getItem(position);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("_id");
            if (columnIndex >= 0) {
                rowId = cursor.getLong(columnIndex);
            }
        }
        // checkedItems is keyed by the row id cast to int, and the same key is used for the read,
        // the toggle and the checkbox re-read.
        long itemId = (int) rowId.longValue();
        boolean currentlyChecked = adapter.checkedItems.get((int) itemId, false);
        adapter.setItemChecked(!currentlyChecked, itemId);
        AbsListView listView = this.listView;
        boolean itemChecked = listView.isItemChecked(position);
        // The list view's checked position is flipped as well, which updateSelectionMenu uses for
        // its select-all test.
        listView.setItemChecked(position, !itemChecked);
        CompoundButton checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        Long rowId2 = 0L;
        Cursor cursor2 = adapter2.getItem(position);
        if (cursor2 != null) {
            int columnIndex2 = cursor2.getColumnIndex("_id");
            if (columnIndex2 >= 0) {
                rowId2 = cursor2.getLong(columnIndex2);
            }
        }
        int intId2 = (int) rowId2.longValue();
        // The checkbox is set from the adapter's state after the toggle, not from the list view.
        boolean isChecked = adapter2.checkedItems.get(intId2, false);
        checkBox.setChecked(isChecked);
        updateSelectionMenu();
        // Returning true keeps a click from following the long press.
        return true;

    }

    @Override
    public final void onListItemClick(View view, int position) {
        if (!bottomMenu.shown) {
            openItemAt(position);
        } else {
                FaxListAdapter adapter = adapter2;
                Long rowId = 0L;
                Cursor cursor = adapter.getItem(position);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    if (columnIndex >= 0) {
                        rowId = cursor.getLong(columnIndex);
                    }
                }
                long itemId = (int) rowId.longValue();
                boolean currentlyChecked = adapter.checkedItems.get((int) itemId, false);
                // Only the adapter's check state is toggled here; the list view's checked position
                // is left as it was.
                adapter.setItemChecked(!currentlyChecked, itemId);
                CompoundButton checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                Long rowId2 = 0L;
                Cursor cursor2 = adapter2.getItem(position);
                if (cursor2 != null) {
                    int columnIndex2 = cursor2.getColumnIndex("_id");
                    if (columnIndex2 >= 0) {
                        rowId2 = cursor2.getLong(columnIndex2);
                    }
                }
                int intId2 = (int) rowId2.longValue();
                boolean isChecked = adapter2.checkedItems.get(intId2, false);
                checkBox.setChecked(isChecked);
                updateSelectionMenu();
        }
    }

    @Override
    public final boolean canHandle() {
        if (isSelectionMode()) {
            setSelectionMode(-1, false);
            return true;
        }
        BottomMenu bottomMenu = this.bottomMenu;
        if (bottomMenu.shown) {
            bottomMenu.hide();
            return true;
        }
        SearchView searchView = this.searchView;
        if (searchView != null && !searchView.isIconified()) {
            SearchView currentSearchView = this.searchView;
            if (currentSearchView != null) {
                currentSearchView.setQuery(null, true);
                this.searchView.setIconified(true);
                this.searchQuery = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Only files that AppUtils.isImageFile accepts open, in CropImageViewer with mode 1; other
     * files and Long.MIN_VALUE ids do nothing.
     */
    public void openAttachment(long fileId) {
        if (fileId == Long.MIN_VALUE) {
            return;
        }
        String filePath = adapter2.getFilePathById(fileId);
        Cursor cursor = adapter2.queryById(fileId);
        String orgFileName = adapter2.getDisplayFileName(cursor);
        boolean isImage = AppUtils.isImageFile(filePath);

        if (isImage) {
            Context ctx = context;
            Bundle extras = new Bundle();
            if (orgFileName != null) {
                extras.putString("orgFileName", orgFileName);
            }
            Intent intent = CropImageViewer.createIntent(1, ctx, filePath);
            if (intent != null) {
                // Exceptions from attaching extras or starting the activity are printed and go no
                // further.
                try {
                    intent.putExtras(extras);
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void showErrorDialog(int titleResId, int messageResId) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setTitle(titleResId);
        dialog.setMessage(messageResId);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.showDialog();
    }

    /**
     * A missing file shows the not-found dialog and returns false; any exception from the check is
     * rethrown unchecked.
     */
    public final boolean validateNumber(String filePath) {
        try {
            if (!AppUtils.fileExists(filePath)) {
                showErrorDialog(R.string.dialog_title_notfound_error, R.string.dialog_message_notfound_error);
                return false;
            }
            return true;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Passes no number, so the viewer opens without a recipient.
     */
    public void forwardItem(long fileId) {
        String toNumber = null;
        openViewer(toNumber, fileId);
    }

    /**
     * Shared by reply, call and forward; Long.MIN_VALUE means there is no row, so nothing opens.
     */
    public final void openViewer(String toNumber, long fileId) {
        if (fileId == Long.MIN_VALUE) {
            return;
        }
        String filePath = adapter2.getFilePathById(fileId);
        String orgFileName = adapter2.getDisplayFileName(adapter2.queryById(fileId));
        Context ctx = context;
        ImageViewer.forwardFile(ctx, toNumber, filePath, orgFileName);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new FaxCursorLoader(this, context);
    }

    /**
     * Shows the rows; an empty list gets its empty text. firstLoad is set again so that the next
     * restartLoader runs.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter2.swapCursor(cursor);
        firstLoad = true;
        if (cursor == null || cursor.getCount() == 0) {
            showEmptyList();
        } else {
            setEmptyVisible(0, false);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's rows when the loader's data is reset.
        adapter2.swapCursor(null);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Same call as reload(); both pass false.
     */
    public final void stopRefreshing() {
        refreshList(false);
    }

    public final void clearSelection() {
        setSelectionMode(-1, false);
    }

    public void showEmptyList() {
    }

    public final void postTask(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Copies the row's file into the download directory. */
    public void saveFax(long fileId) {
        // Nothing is copied when the file is missing; the target path comes from
        // AppUtils.getUniqueFilePath over the file name and StorageUtils.getWorkingDir().
        String filePath = adapter2.getFilePathById(fileId);
        if (validateNumber(filePath)) {
            String target = AppUtils.getUniqueFilePath(AppUtils.getFileName(filePath), StorageUtils.getWorkingDir().getPath());
            AppUtils.copyFile(new File(filePath), new File(target));
        }
    }

    public void printFax(long fileId) {
        // Prints only after the existence check passes, using the row's display file name.
        String filePath = adapter2.getFilePathById(fileId);
        if (validateNumber(filePath)) {
            PrintLauncher.print(context, filePath, adapter2.getDisplayFileName(adapter2.queryById(fileId)), null);
        }
    }

    public void showMoreOptions() {
        // Does nothing when A() returns null.
        Activity activity = A();
        if (activity != null) {
            activity.openOptionsMenu();
        }
    }
}
