/*
 * Reorderable attachment list that owns a "split_page" drop zone, looked up by name.
 * setupSplitPage runs in the constructor and again after inflation, because the zone view can only
 * be found as a child once inflated. While the zone is visible, intersectsSplitPage tests a
 * rectangle against its padded bounds.
 */
package com.ellelio.mobilefax.FaxSend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ellelio.mobilefax.R;

import app.fax2.SplitPageListener;

import app.ui.ReorderHolder;

public class FaxAttachListView extends ReorderHolder {

    public FaxAttachListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = null;
        position = -1;
        item = null;
        locked = false;
        initViews(context);
        setupSplitPage(context);
    }

    public final void setupSplitPage(Context context) {
        this.context = context;
        if (listView != null)
            listView.setDragItemListener(this);

        // The id is resolved by name at run time. If no view has it, splitPage stays null and the
        // zone is never reported as hit.
        int pageId = getResources().getIdentifier("split_page", "id", context.getPackageName());
        splitPage = findViewById(pageId);

        if (!isInEditMode() && splitPage != null) {
            splitPage.setVisibility(INVISIBLE);
            if (splitPage != null) {
                // The zone has just been made invisible, so intersectsSplitPage returns false here
                // and the off shape is applied.
                if (intersectsSplitPage(null))
                    splitPage.setBackgroundResource(R.drawable.split_page_shape_on);
                else
                    splitPage.setBackgroundResource(R.drawable.split_page_shape_off);
            }
        }
    }

    public void setOnSplitPageListener(SplitPageListener listener) {
        splitPageListener = listener;
    }

    @Override
    public final boolean intersectsSplitPage(Rect rect) {
        if (splitPage != null && splitPage.getVisibility() == VISIBLE) {
            // The bounds are computed once and cached in window coordinates, and they are not
            // recomputed if the zone later moves. A zone at left 10 with padding 4 starts at 14
            // before the window offset is added.
            if (splitBounds == null) {
                splitBounds = new Rect(
                        splitPage.getLeft() + splitPage.getPaddingLeft(),
                        splitPage.getTop() + splitPage.getPaddingTop(),
                        splitPage.getRight() - splitPage.getPaddingRight(),
                        splitPage.getBottom() - splitPage.getPaddingBottom());
                setLocationInWindow(splitBounds);
            }
            return Rect.intersects(rect, splitBounds);
        }
        return false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Reuses the context stored by the constructor's call.
        setupSplitPage(context);
    }

    public Context context;
    public View splitPage = null;
    public SplitPageListener splitPageListener = null;
    public Rect splitBounds = null;
}
