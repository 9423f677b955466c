/*
 * A ListView that tracks a soft keyboard around a SearchView and forwards search text to a
 * FaxListFragment. Clicking the search view marks the keyboard visible, posts hideTask and records
 * the visible frame height; closing the search clears that flag, reposts hideTask after 200 ms and
 * collapses the dummy keyboard layout. Query text goes into the fragment's searchQuery followed by
 * scheduleReload, and closing sets it back to null. hideTask and the dummy view are not created
 * here and must be supplied before these paths run.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.fax.FaxListFragment;
import app.request.DispatchTask;

public abstract class KeyboardAwareListView extends ListView implements View.OnClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    public View dummyKeyboardLayout;
    public boolean keyboardOpen;
    public boolean keyboardVisible;
    public DispatchTask hideTask;
    public int savedHeight;
    /**
     * Height given by getDisplayFrameHeight while the keyboard is not visible; refreshed on each
     * search click.
     */
    public int displayHeight;
    public SearchView searchView;
    public FaxListFragment searchCallback;

    public static int getVisibleHeight(KeyboardAwareListView listView) {
        return listView.getDisplayFrameHeight();
    }

    /**
     * While keyboardVisible it measures the window's visible frame on each call, so the result
     * shrinks when the keyboard covers part of the window; otherwise it returns the stored height,
     * 0 until the first click.
     */
    private int getDisplayFrameHeight() {
        if (!this.keyboardVisible) {
            return this.displayHeight;
        }
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    public final void onKeyboardHidden() {
        // The guard makes repeated hide calls harmless, and removeCallbacks drops any pending run
        // so only the newly delayed one remains.
        if (this.keyboardVisible) {
            this.keyboardVisible = false;
            removeCallbacks(this.hideTask);
            postDelayed(this.hideTask, 200L);
            setDummyKeyboardLayoutHeight(0);
        }
    }

    private void setDummyKeyboardLayoutHeight(int height) {
        // Without a dummy view height changes are skipped.
        if (this.dummyKeyboardLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = this.dummyKeyboardLayout.getLayoutParams();
        params.height = height;
        this.dummyKeyboardLayout.setLayoutParams(params);
    }

    public static void adjustForKeyboard(KeyboardAwareListView listView, int dummyHeight) {
        // Any positive height counts as open; 0 or a negative value counts as closed.
        listView.keyboardOpen = dummyHeight > 0;
        listView.setDummyKeyboardLayoutHeight(dummyHeight);
    }

    public final void bindSearchView(SearchView searchView, FaxListFragment callback) {
        // Listeners come off the old SearchView so it stops feeding this list after a rebind.
        if (this.searchView != null) {
            this.searchView.setOnQueryTextListener(null);
            this.searchView.setOnSearchClickListener(null);
            this.searchView.setOnCloseListener(null);
        }
        this.searchView = searchView;
        if (this.searchView != null) {
            this.searchView.setOnQueryTextListener(this);
            this.searchView.setOnSearchClickListener(this);
            this.searchView.setOnCloseListener(this);
        }
        this.searchCallback = callback;
    }

    public void setDummyKeyboardLayout(View v) {
        this.dummyKeyboardLayout = v;
    }

    public void setSearchView(SearchView searchView) {
        // Binding without a callback keeps the listeners, but query changes then return false and
        // change nothing.
        bindSearchView(searchView, null);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Set before measuring so getDisplayFrameHeight reads the live frame instead of returning
        // the stored height.
        this.keyboardVisible = true;
        post(this.hideTask);
        this.savedHeight = this.displayHeight = getDisplayFrameHeight();
    }

    public KeyboardAwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is treated like a change, so pressing search re-applies the current text.
        return onQueryTextChange(query);
    }

    /** The typed text becomes the list's search and the list reloads. */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (this.searchCallback == null) {
            return false;
        }
        this.searchCallback.searchQuery = newText;
        this.searchCallback.scheduleReload();
        return true;
    }

    @Override
    public boolean onClose() {
        onKeyboardHidden();
        if (this.searchCallback != null) {
            this.searchCallback.searchQuery = null;
            this.searchCallback.scheduleReload();
        }
        // Returning false leaves the SearchView to carry out its normal close.
        return false;
    }
}
