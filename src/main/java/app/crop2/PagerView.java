/*
 * Horizontal pager over the owning viewer's pages. populate keeps entries for a window of pages
 * around currentItem, layout puts page n at n times the page step, and paging moves the view's
 * scrollX to that offset. A drag is taken from the page only when its image cannot pan further,
 * and on release it snaps to a neighbour on a fling or to the nearest page otherwise. Nothing is
 * populated or scrolled until the first measure and layout have run.
 */
package app.crop2;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.crop.PageView;
import app.crop.PagedImageViewer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows the pages of the viewer that owns it side by side, one screen each, and keeps the pages
 * within offscreenPageLimit of the current one. Pages come from the owner's createPageView and
 * load their bitmaps themselves; the adapter hears which page is current (destroyItem) and which
 * page goes (startUpdate).
 */
public class PagerView extends ViewGroup {
    public PageAdapter adapter;
    public ArrayList<PageChangeListener> pageChangeListeners;
    /**
     * Entries for the pages alive now, in no fixed order; each position appears once, because
     * populate adds only the missing ones.
     */
    public final ArrayList<ItemInfo> items = new ArrayList<>();
    public int currentItem;
    /**
     * With the limit at 1 at most three pages live: the current one and one on each side.
     */
    public int offscreenPageLimit = 1;
    public int pageMargin;
    public boolean noAnimation;
    public boolean swipeLocked;
    /**
     * Stays true until the first onLayout; while it is set, changes only wait for measure and
     * layout instead of populating and scrolling.
     */
    public boolean firstLayout = true;
    public final Scroller scroller;
    public final int touchSlop;
    public final int minFlingVelocity;
    public VelocityTracker velocityTracker;
    public boolean dragging;
    public float downX;
    public float downY;
    public float lastX;

    public PagerView(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * The context must be the PagedImageViewer; any other context fails this cast.
     */
    public PagedImageViewer getOwner() {
        return (PagedImageViewer) getContext();
    }

    public int getCount() {
        return getOwner().pageCount;
    }

    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
        // Before the first layout a data change only requests a layout, since onMeasure populates
        // then; afterwards the pages are rebuilt at once and the scroll jumps to the current page
        // without animation.
        adapter.setDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (firstLayout) {
                    requestLayout();
                } else {
                    populate();
                    scrollToItem(false);
                }
            }
        });
        requestLayout();
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        if (!firstLayout) {
            populate();
        }
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = getCount();
        if (count > 0) {
            // Clamps into 0..count-1; with no pages the value is kept as given. Example: count 5
            // and item 7 give 4.
            item = Math.max(0, Math.min(item, count - 1));
        }
        boolean changed = item != currentItem;
        currentItem = item;
        if (!firstLayout) {
            populate();
            scrollToItem(!noAnimation);
        }
        // noAnimation covers one call only and is cleared even before the first layout.
        noAnimation = false;
        if (changed && pageChangeListeners != null) {
            // Iterates over a copy so a listener may add or remove listeners during the call.
            for (PageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                listener.setCurrentPage(item);
            }
        }
    }

    public ItemInfo infoForPosition(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    /** Creates the pages near the current one, drops the others and names the current page. */
    public void populate() {
        if (adapter == null) {
            return;
        }
        int count = getCount();
        // When pages have gone, the index is pulled back to the last page, or to 0 when none
        // remain; with count 0, end is -1 and no page is made.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // Example: count 10, limit 1 and current 0 give the window 0..1; current 5 gives 4..6.
        int start = Math.max(0, currentItem - offscreenPageLimit);
        int end = Math.min(count - 1, currentItem + offscreenPageLimit);
        for (Iterator<ItemInfo> iterator = items.iterator(); iterator.hasNext(); ) {
            ItemInfo info = iterator.next();
            if (info.position < start || info.position > end) {
                iterator.remove();
                // Pages outside the window leave items and are handed to the adapter's
                // startUpdate.
                adapter.startUpdate(this, info.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.widthFactor = 1.0f;
                info.object = getOwner().createPageView(getContext(), position);
                items.add(info);
                addView(info.object);
                // A new page joins as a child and starts loading at once, while pages already
                // present are reused untouched.
                info.object.startLoading();
            }
        }
        ItemInfo current = infoForPosition(currentItem);
        if (current != null) {
            // destroyItem hears the current page on every populate, even when it did not change.
            adapter.destroyItem(this, currentItem, current.object);
        }
    }

    public int getPageWidth() {
        // Example: width 1080 and margin 20 give a step of 1100, so page 3 starts at scrollX 3300.
        return getWidth() + pageMargin;
    }

    public void scrollToItem(boolean smooth) {
        int x = currentItem * getPageWidth();
        if (smooth && getScrollX() != x) {
            // A smooth scroll takes 300 ms and is driven frame by frame by computeScroll;
            // otherwise any running animation stops and the jump is immediate.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
            postInvalidateOnAnimation();
        } else {
            scroller.forceFinished(true);
            scrollTo(x, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered; on the first pass populate runs here so that the pages
        // exist before they are measured.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if (firstLayout) {
            populate();
        }
        // Every page is measured at exactly the pager's size.
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (ItemInfo info : items) {
            View child = info.object;
            int left = info.position * (width + pageMargin);
            child.layout(left, 0, left + width, b - t);
        }
        // The first layout ends the waiting state and jumps to the current page without animation.
        if (firstLayout) {
            firstLayout = false;
            scrollToItem(false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the page step, so the offset is recomputed to stay on the same page.
        if (!firstLayout) {
            scrollToItem(false);
        }
    }

    /** Whether the current page's image can still move in the direction of a drag by dx. */
    public boolean canPageScroll(float dx) {
        ItemInfo current = infoForPosition(currentItem);
        if (current == null) {
            return false;
        }
        RectF rect = current.object.getImageView().displayRect;
        // displayRect holds the image's bounds on screen. A rightward drag (dx > 0) belongs to the
        // image while its left edge is off screen, a leftward one while its right edge is beyond
        // the width; the 0.5 px slack absorbs rounding.
        return dx > 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // The pager takes over only past touchSlop, more horizontally than vertically, and
                // when the image cannot pan further that way.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY) && !canPageScroll(dx)) {
                    dragging = true;
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The scroll is clamped between page 0 and the last page's offset, and it
                    // moves by the finger's travel since the last event.
                    int max = Math.max(0, (getCount() - 1) * getPageWidth());
                    int x = (int) Math.max(0, Math.min(max, getScrollX() + lastX - event.getX()));
                    scrollTo(x, 0);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int target;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A fast fling goes one page in its direction, and a negative velocity
                        // (finger moving left) means the next page; a slower release picks the
                        // nearest page. Example: step 1100 and scrollX 1700 round 1.55 to page 2.
                        target = velocity < 0 ? currentItem + 1 : currentItem - 1;
                    } else {
                        target = Math.round(getScrollX() / (float) Math.max(1, getPageWidth()));
                    }
                    // setCurrentItem clamps the target, so a fling past the first or last page
                    // springs back.
                    setCurrentItem(target);
                    scrollToItem(true);
                }
                dragging = false;
                // The tracker is released after each gesture and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Every event is consumed so the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        PagerSavedState state = new PagerSavedState(super.onSaveInstanceState());
        state.position = currentItem;
        Bundle bundle = new Bundle();
        // The current page is saved twice: as position and in the adapter's bundle under
        // mCurrentPage.
        bundle.putInt("mCurrentPage", currentItem);
        state.adapterState = bundle;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof PagerSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        PagerSavedState saved = (PagerSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // With an adapter set, restoring is left to its restoreState; without one the saved
        // position goes straight into currentItem.
        if (adapter != null) {
            adapter.restoreState(saved.adapterState);
        } else {
            currentItem = saved.position;
        }
    }
}
