/*
 * Lays out a row of tab views with equal widths and keeps one of them checked, passing the checked
 * tab on to the main activity's view pager. onMeasure splits the measured width evenly over the
 * views in tabViews and measures a second time only when that share changes. checkTab unchecks the
 * previous tab, checks the new one and records its id through setCheckedId, which turns the view's
 * child index into a pager page. The listener given to setOnCheckedChangeListener must be the
 * MainActivity, because setCheckedId casts it to that type.
 */
package com.ellelio.mobilefax.Utils.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import app.ui.CheckedChangeListener;
import app.ui.HierarchyChangeListener;
import ui.OnCheckedChangeListener;

import com.ellelio.mobilefax.MainActivity;

import java.util.ArrayList;

public class MyTabGroup extends RelativeLayout {

    public OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Starts at -1 so the first measure pass always applies the widths.
     */
    public int lastItemWidth = -1;

    /**
     * Holds View.NO_ID until a tab has been checked.
     */
    public int checkedId = View.NO_ID;

    public boolean hasPendingCheck = false;

    public final ArrayList<View> tabViews = new ArrayList<>();

    public final CheckedChangeListener childClickListener = new CheckedChangeListener(this, 0);

    public MyTabGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.setOnHierarchyChangeListener(new HierarchyChangeListener(this, 0));
    }

    /**
     * Static entry point that lets other classes reach the private setCheckedId.
     */
    public static void applyCheckedId(final MyTabGroup instance, final int id) {
        instance.setCheckedId(id);
    }

    @Override
    public final void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Both accessibility paths clear the class name, so no widget class is reported for this
        // layout.
        event.setClassName(null);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(null);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = tabViews.size();
        final int availableWidth = getMeasuredWidth();
        // For example, 1080 px shared by 4 tabs gives 270 px each; integer division drops the
        // remainder of an uneven split.
        final int itemWidth = availableWidth / childCount;
        if (lastItemWidth != itemWidth) {
            lastItemWidth = itemWidth;
            for (int i = 0; i < childCount; i++) {
                final View tabView = getTabView(i);
                final ViewGroup.LayoutParams params = tabView.getLayoutParams();
                params.width = itemWidth;
                tabView.setLayoutParams(params);
            }
            // The second pass measures the children with their new widths; it is skipped when the
            // share is unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void setCheckedId(final int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            MainActivity activity = (MainActivity) onCheckedChangeListener;
            // The page is the view's index among this layout's direct children, which equals its
            // position in tabViews only when no other child comes before it.
            int pos = indexOfChild(findViewById(id));
            activity.viewPager.setCurrentItem(pos);
        }
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public final void checkTab(final int position) {
        final View view = getTabView(position);
        if (view != null) {
            final int id = view.getId();
            // Checking the tab that is already checked returns before any state or the pager
            // changes.
            if (id != View.NO_ID && id == checkedId) {
                return;
            }

            if (checkedId != View.NO_ID) {
                final View currentChecked = findViewById(checkedId);
                if (currentChecked != null && currentChecked instanceof Checkable) {
                    ((Checkable) currentChecked).setChecked(false);
                }
            }
            if (id != View.NO_ID) {
                final View checkThis = findViewById(id);
                if (checkThis != null && checkThis instanceof Checkable) {
                    ((Checkable) checkThis).setChecked(true);
                }
            }
            // Also reached for a tab without an id, which stores NO_ID as checkedId.
            setCheckedId(id);
        }
    }

    public final View getTabView(final int position) {
        View result = null;
        // Positions out of range, negatives included, give null, and checkTab then does nothing.
        if (position >= 0 && position < tabViews.size()) {
            result = tabViews.get(position);
        }
        return result;
    }
}
