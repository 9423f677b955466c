/*
 * Extends the keyboard-aware list view with a typed FaxListAdapter reference, a helper that
 * reports which visible rows are checked, and a switch between multiple choice and no choice.
 * setAdapter keeps both adapter fields in step with the list, and a static initializer caches the
 * platform short animation time once in AppUtils.
 */
package com.ellelio.mobilefax.FaxList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import app.request.DispatchTask;

import com.ellelio.mobilefax.MobileFaxApplication;

import app.fax.FaxListAdapter;

import app.util3.AppUtils;

import app.ui.KeyboardAwareListView;

public class FaxListView extends KeyboardAwareListView {

    public FaxListAdapter adapter = null;
    /** The same adapter, under the name BottomMenu reads. */
    public FaxListAdapter wrappedAdapter = null;
    public final Context context;

    public FaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchCallback = null;
        searchView = null;
        dummyKeyboardLayout = null;
        keyboardVisible = false;
        hideTask = new DispatchTask(this, 18);
        keyboardOpen = false;
        this.context = context;
    }

    public int[] getCheckedVisiblePositions() {
        int firstPos = getFirstVisiblePosition();
        int lastPos  = getLastVisiblePosition();
        // The array has one slot per visible row, checked or not, and unchecked rows hold -1: with
        // first 10, last 13 and only row 11 checked, the result is [-1, 11, -1, -1].
        int[] positions = new int[(lastPos - firstPos) + 1];

        int j=0;
        for(int i = firstPos; i <= lastPos; i++ )
        {
            if(isItemChecked(i))
                positions[j] = i;
            else
                positions[j] = -1;
            j++;
        }
        return positions;
    }

    public void setMultipleChoiceMode(boolean multimode) {
        setChoiceMode(multimode ? CHOICE_MODE_MULTIPLE
                                : CHOICE_MODE_NONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // In the layout editor the cast is skipped, so any ListAdapter is accepted there; at run
        // time an adapter that is not a FaxListAdapter throws ClassCastException.
        if (isInEditMode()) return;
        this.adapter = (FaxListAdapter) adapter;
        this.wrappedAdapter = this.adapter;
    }

    public static final int SHORT_ANIM_TIME;

    static {
        // the short animation duration is cached in AppUtils
        if (AppUtils.shortAnimTime == -1) {
            AppUtils.shortAnimTime = MobileFaxApplication.instance.getApplicationContext().getResources()
                    .getInteger(android.R.integer.config_shortAnimTime);
        }
        // This runs once, when the class loads. -1 marks an unfilled cache, and
        // MobileFaxApplication.instance must already be set by then.
        SHORT_ANIM_TIME = AppUtils.shortAnimTime;
    }
}
