/*
 * Makes a ListView whose rows can be dragged to reorder them. The constructor installs a
 * long-click listener and a scroll listener. onTouchEvent tracks the finger and, once a drag is
 * running, moves a bitmap snapshot of the row, swaps it with the neighbour it passes, and scrolls
 * the list near the edges. startDrag reads the down point that onTouchEvent saved on ACTION_DOWN,
 * so a touch-down must come before it. All of these methods share the item ids of the dragged row
 * and its neighbours, plus its rectangles in list coordinates. When dragItemListener is set, the
 * same touch stream also drives the split and remove targets of that FaxAttachListView.
 */
package com.ellelio.mobilefax.Utils.Custom;

import D0.InstanceMap;

import Z2.BoundsUpdateListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.FaxSend.FaxAttachListView;

import app.fax2.FaxSendFragment;
import app.fax2.PageEntry;
import app.fax2.SplitPageListener;

import java.util.Collections;
import java.util.HashSet;

import app.ui.DragItemListener;
import app.ui.DragOverlayView;
import app.ui.DragRectUpdater;
import app.ui.ListLongClickListener;
import app.ui.RectEvaluator;
import app.ui.ReorderAnimationListener;
import app.ui.ReorderPreDrawListener;
import app.ui.ScrollTracker;
import app.ui.ThumbnailAdapter;
import app.ui.ThumbnailSource;

import B0.MobileViewUpdateListener;

import app.save.SaveCoverTask;

import app.pages.PageCounter;

public class DynamicListView extends ListView {
    /**
     * Shared evaluator that stopDrag hands to ObjectAnimator to interpolate the bounds of the drag
     * bitmap toward the row's final slot.
     */
    public static final RectEvaluator RECT_EVALUATOR = new RectEvaluator();
    /**
     * Latest pointer position in list coordinates, or -1 before any touch; onTouchEvent advances
     * it only by whole-pixel steps.
     */
    public float lastTouchX = -1;
    public float lastTouchY = -1;
    /**
     * Position of the touch-down, which startDrag uses to pick the row; checkSwapWithNeighbors
     * moves downTouchY to the current finger position after each swap, so later vertical offsets
     * are measured from the swap point.
     */
    public float downTouchX = -1;
    public float downTouchY = -1;
    public int totalScrollOffset = 0;  // offset by scroll steps of the dragged view
    /**
     * True from startDrag until stopDrag or cancelDrag finishes the drag; while it is true,
     * onTouchEvent moves the bitmap instead of passing moves on to ListView.
     */
    public boolean dragging = false;
    public boolean autoScrolling = false;
    public int autoScrollSpeed = 0;
    /**
     * Stable adapter ids of the row above the dragged row, the dragged row itself and the row
     * below; -1 means none, which getViewForItemId maps to null.
     */
    public long aboveItemId = -1;
    public long mobileId = -1;
    public long belowItemId = -1;
    /**
     * Id of the pointer that began the gesture; -1 makes ACTION_MOVE ignored.
     */
    public int activePointerId = -1;
    /**
     * Bounds of the dragged row when the drag started, in list coordinates; hoverRect starts as a
     * copy and follows the finger, and both are shifted into window coordinates only when applied
     * to the drawable.
     */
    public Rect originalRect;
    public Rect hoverRect;
    public BitmapDrawable dragView;
    /**
     * Set when stopDrag runs while animationCount is nonzero, so that a later stopDrag call gets
     * past its not-dragging check and still animates the drop.
     */
    public boolean deferredStop = false;
    public int animationCount = 0;
    /**
     * Adapter positions that may not take part in a swap, either as the dragged row or as its
     * target.
     */
    public final HashSet<Integer> ignoredPositions = new HashSet<>();

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        OnItemLongClickListener listClickListener = new ListLongClickListener(this);
        OnScrollListener scrollListener = new ScrollTracker(this);

        setOnItemLongClickListener(listClickListener);
        setOnScrollListener(scrollListener);
        // Pixels moved per auto-scroll step, shrinking as density grows: density 2.0 gives (int)
        // 7.5 = 7.
        autoScrollSpeed = (int) (15f / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves a list-relative rect into window coordinates by adding this list's window offset; it
     * changes the rect passed in.
     */
    private void setLocationInWindow(Rect rect) {
        int[] locationOnScreen = new int[2];
        getLocationInWindow(locationOnScreen);
        rect.offset(locationOnScreen[0], locationOnScreen[1]);
    }

    /* Returns the view at the given id or null if not currently visible */
    public final View getViewForItemId(final long id) {
        if (id == -1)
            return null;

        final ListAdapter adapter = getAdapter();
        final int firstVisiblePosition = getFirstVisiblePosition();

        // Only laid-out children are searched; child i shows adapter position firstVisiblePosition
        // + i, so an id that is scrolled off screen gives null.
        for (int i = 0; i < getChildCount(); i ++) {
            View v = getChildAt(i);
            int position = firstVisiblePosition + i;
            long itemId = adapter.getItemId(position);

            if (itemId == id)
                return v;
        }

        return null;
    }

    /**
     * Allows swaps while true; startDrag sets it, and the remove-target drop in stopDrag clears it
     * on the attach view's list.
     */
    public boolean dragActive = false;
    /**
     * Overlay added to the activity's decor view that draws dragView above the window content.
     */
    public DragOverlayView dragShadowView = null;


    /* Swaps the currently dragging view with the neighbor above or below it, if it is being
     * dragged over the top of that neighbor */
    public final void checkSwapWithNeighbors() {
        if (!dragActive)
            return;
        // Top of the dragged row = original top + scroll correction + finger movement since the
        // last swap; for example 200 + 0 + 130 = 330, which passes a row below whose top is 300.
        int deltaDragY = (int) (lastTouchY - downTouchY); // total movement in y direction
        int dragViewTopY = originalRect.top + totalScrollOffset + deltaDragY;
        View belowView = getViewForItemId(belowItemId);
        View currentDragView = getViewForItemId(mobileId);
        View aboveView = getViewForItemId(aboveItemId);
        int dragPosition = getPositionForView(currentDragView);

        // getPositionForView on a row that is not visible would give an invalid position, so a
        // dragged row missing from the children is treated through this same position check.
        if (ignoredPositions.contains(dragPosition))
            return;

        // A swap happens only once the dragged row's top edge has crossed the top of the
        // neighbour; a neighbour that is off screen is null and never matches.
        boolean isBelow = belowView != null && dragViewTopY > belowView.getTop();
        boolean isAbove = aboveView != null && dragViewTopY < aboveView.getTop();

        if (isBelow) {
            int belowPosition = getPositionForView(belowView);
            if (ignoredPositions.contains(belowPosition))
                return;
        }
        if (isAbove) {
            int abovePosition = getPositionForView(aboveView);
            if (ignoredPositions.contains(abovePosition))
                return;
        }

        if (isBelow || isAbove) {
            final long swapItemId = isBelow ? belowItemId : aboveItemId;
            View otherView = isBelow ? belowView : aboveView;
            // Adapter position of the dragged row, which is swapped with the neighbour's position
            // in the backing list.
            final int otherPosition = getPositionForView(currentDragView);

            // If the target row is not laid out, only the neighbour ids are refreshed and no swap
            // is made.
            if (otherView == null) {
                updateNeighborIds(mobileId);
                return;
            }
            ThumbnailAdapter adapter = (ThumbnailAdapter) (ThumbnailSource) getAdapter();
            final int itemPosition = getPositionForView(otherView);
            // The adapter's list is reordered and then redrawn; stable ids let the id fields keep
            // following the same items after the swap.
            Collections.swap(adapter.items, otherPosition, itemPosition);
            adapter.notifyDataSetChanged();

            // Resets the movement origin so the next deltaDragY counts from the swap and does not
            // count the distance already covered twice.
            downTouchY = lastTouchY;  // redefine down touch y
            final int originalTop = otherView.getTop();

            updateNeighborIds(mobileId);  // update belowItem and aboveItem variables

            ViewTreeObserver observer = getViewTreeObserver();
            // Runs before the next frame, after the list has laid out the swapped rows, with the
            // swapped id, the vertical movement and the neighbour's old top, so the listener can
            // compare the old and new layouts.
            observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, swapItemId,
                    deltaDragY, originalTop));
        }
    }

    /* Scroll the list if to make room for the item being dragged */
    public final void autoScroll() {
        Rect r = hoverRect;
        // These values are pixel measures of the scrollbar: offset from the top, visible extent
        // and total range, not item positions.
        final int firstVisiblePosition = computeVerticalScrollOffset();
        final int containerHeight = getHeight();
        final int lastVisiblePosition = computeVerticalScrollExtent();
        final int listLength = computeVerticalScrollRange();
        final int scrollUp = r.top;
        final int scrollDown = scrollUp + r.height();
        boolean scroll = false;

        // Scrolls up when the drag bitmap touches the top edge and the list is not at its start;
        // scrolls down when it touches the bottom edge and content remains below (offset + extent
        // < range).
        if (scrollUp <= 0 && firstVisiblePosition > 0) {
            smoothScrollBy(-autoScrollSpeed, 0);
            scroll = true;
        } else if (scrollDown >= containerHeight &&
                (firstVisiblePosition + lastVisiblePosition) < listLength) {
            smoothScrollBy(autoScrollSpeed, 0);
            scroll = true;
        }

        // Records whether a step was taken on this move event; onTouchEvent clears the flag before
        // each call.
        autoScrolling = scroll;
    }

    /**
     * Clears the adapter's highlight and detaches the overlay; it does nothing when no overlay
     * exists, so calling it twice is harmless.
     */
    public final void removeDragShadow() {
        if (dragShadowView != null) {
            ThumbnailAdapter adapter = (ThumbnailAdapter)getAdapter();
            adapter.highlightedId = -1;
            if (getContext() instanceof Activity) {
                ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
                parent.removeView(dragShadowView);
            }
            dragShadowView = null;
        }
    }

    /**
     * When false, onTouchEvent zeroes horizontal movement so the bitmap slides only vertically.
     */
    public boolean dragItemAnywhere = false;
    /**
     * Alpha for the drag bitmap on BitmapDrawable's 0–255 scale; 192 is about three quarters
     * opaque.
     */
    public int dragAlpha = 192;
    public DragItemListener dragItemListener = null;
    public boolean dragListenerEngaged = false;

    /**
     * Starts a drag on the row under the recorded down point: snapshots it, hides the real row and
     * shows the snapshot in an overlay. It requires a row at that point, because pointToPosition
     * returning an invalid position leaves draggedView null.
     */
    public final void startDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        totalScrollOffset = 0;

        int position = pointToPosition((int) downTouchX, (int) downTouchY);
        int itemNum = position - getFirstVisiblePosition();
        View draggedView = getChildAt(itemNum);
        mobileId = getAdapter().getItemId(position);
        final int width = draggedView.getWidth();
        final int height = draggedView.getHeight();
        final int top = draggedView.getTop();
        final int left = draggedView.getLeft();
        // The row is rendered into a bitmap once here; later movement only changes the drawable's
        // bounds.
        Bitmap bitmap = Bitmap.createBitmap(draggedView.getWidth(), draggedView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draggedView.draw(canvas);
        BitmapDrawable newDragView = new BitmapDrawable(getResources(), bitmap);

        originalRect = new Rect(left, top, left + width, top + height);
        hoverRect = new Rect(originalRect);
        // The drawable is drawn by the decor-view overlay, so its bounds must be in window
        // coordinates, while hoverRect stays in list coordinates for comparison with child tops.
        Rect hoverInWindow = new Rect(hoverRect);
        setLocationInWindow(hoverInWindow);
        newDragView.setBounds(hoverInWindow);
        newDragView.setAlpha(dragAlpha);
        dragView = newDragView;
        ((ThumbnailAdapter)getAdapter()).highlightedId = mobileId;
        dragging = true;
        updateNeighborIds(mobileId);

        dragActive = true;

        dragShadowView = new DragOverlayView(this, getContext());
        if (getContext() instanceof Activity) {
            ViewGroup parent2 = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            parent2.addView(dragShadowView);
        }

        // Hides the real row so only the floating snapshot is seen; cancelDrag and the drop
        // animation make a row visible again.
        draggedView.setVisibility(View.INVISIBLE);

        // Tells the attach view which position and item are moving, unlocks it and shows its
        // targets.
        if (dragItemListener != null) {
            dragListenerEngaged = true;
            Rect rect = new Rect(hoverRect);
            setLocationInWindow(rect);
            FaxAttachListView attachView = (FaxAttachListView) dragItemListener;
            if (attachView.splitPageListener != null) {
                DynamicListView listView = attachView.listView;
                PageEntry entry = (PageEntry) (listView != null ? listView.getItemAtPosition(position) : null);
                // The split target is shown only for entries whose title counts as more than one
                // page, since only those can be split.
                if (PageCounter.countPages(entry.title) > 1) {
                    View splitTarget = attachView.splitPage;
                    if (splitTarget != null) {
                        splitTarget.setVisibility(View.VISIBLE);
                        attachView.splitPage.setAlpha(1f);
                    }
                }
            }
            attachView.position = position;
            attachView.item = attachView.listView.getItemAtPosition(position);
            attachView.locked = false;
            View removeTarget = attachView.trashView;
            if (removeTarget != null) {
                removeTarget.setVisibility(View.VISIBLE);
                attachView.trashView.setAlpha(1f);
            }
        }
    }

    /**
     * Ends a drag without a drop: hides the attach view's targets, clears the ids, shows the row
     * again and removes the overlay. The touch state is reset even when no drag was running.
     */
    public final void cancelDrag() {
        if (dragItemListener != null && dragListenerEngaged) {
            dragListenerEngaged = false;
            Rect rect = new Rect(hoverRect);
            setLocationInWindow(rect);
            FaxAttachListView attachView = (FaxAttachListView) dragItemListener;
            View splitTarget = attachView.splitPage;
            if (splitTarget != null) {
                splitTarget.setVisibility(View.INVISIBLE);
                if (attachView.splitPage != null) {
                    // Passing null here asks whether anything currently overlaps the split target,
                    // to choose its background.
                    if (attachView.intersectsSplitPage(null)) {
                        attachView.splitPage.setBackgroundResource(R.drawable.trash_over);
                    } else {
                        attachView.splitPage.setBackgroundResource(R.drawable.trash_normal);
                    }
                }
            }
            attachView.hideTrash();
        }

        View mobileView = getViewForItemId(mobileId);

        if (dragging) {
            aboveItemId = -1;
            mobileId = -1;
            belowItemId = -1;
            mobileView.setVisibility(View.VISIBLE);
            dragView = null;
            removeDragShadow();
        }

        dragging = false;
        autoScrolling = false;
        activePointerId = -1;
    }

    /**
     * Handles the finger lifting. A drop on the remove target is finished by the attach view's
     * animations and returns early; otherwise the bitmap animates back into the row's new slot. A
     * drop on the split target also starts splitting when the page has more than one page.
     */
    public final void stopDrag() {
        boolean consumed;
        if (dragItemListener != null && dragListenerEngaged) {
            dragListenerEngaged = false;
            Rect rect = new Rect(hoverRect);
            setLocationInWindow(rect);
            FaxAttachListView attachView = (FaxAttachListView) dragItemListener;
            View splitTarget = attachView.splitPage;
            if (splitTarget != null) {
                // Fades the split target out over 300 ms; the InstanceMap listener handles what
                // follows the fade.
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(splitTarget, View.ALPHA, 0f);
                fadeOut.setDuration(300L);
                fadeOut.addListener(new InstanceMap(attachView, 5));
                fadeOut.start();
            }
            if (attachView.intersectsSplitPage(rect)) {
                SplitPageListener splitListener = attachView.splitPageListener;
                if (splitListener != null) {
                    int position = attachView.position;
                    FaxSendFragment fragment = (FaxSendFragment) splitListener;
                    if (PageCounter.countPages(((PageEntry) fragment.attachAdapter.getItem(position)).title) > 1) {
                        // Splitting runs as a background task for that position, and only for
                        // entries with more than one page.
                        new SaveCoverTask(fragment, 2).execute(position);
                    }
                }
            }
            // A drop overlapping the remove target consumes the drag, so the normal return-to-slot
            // animation below never runs.
            consumed = attachView.isOverTrash(rect);
            if (consumed) {
                // Locks the attach view and stops further swaps while the removal animates.
                attachView.locked = true;
                DynamicListView listView = attachView.listView;
                listView.dragActive = false;
                View draggedView = listView.getMobileView();
                int height = draggedView.getHeight();
                // Collapse the dragged row while the drag image moves into the remove target
                ValueAnimator collapse = ValueAnimator.ofInt(draggedView.getMeasuredHeight(), 1);
                collapse.setDuration(150);
                collapse.addUpdateListener(new MobileViewUpdateListener(attachView, 2, draggedView));
                int centerX;
                int centerY;
                if (attachView.trashView != null) {
                    centerX = attachView.trashRect.centerX();
                    centerY = attachView.trashRect.centerY();
                } else {
                    centerX = 0;
                    centerY = 0;
                }
                // Drives a 0→1 fraction over 200 ms that DragRectUpdater uses to move the drop
                // rect toward the remove target's centre, or toward (0, 0) when there is no remove
                // view.
                ValueAnimator moveToTarget = ValueAnimator.ofFloat(0f, 1f);
                moveToTarget.setInterpolator(new LinearInterpolator());
                moveToTarget.setDuration(200);
                moveToTarget.addUpdateListener(new DragRectUpdater(attachView, rect, centerX, centerY));
                AnimatorSet set = new AnimatorSet();
                // Runs the row collapse and the move together; the listener receives the row's
                // height from before the collapse.
                set.play(collapse).with(moveToTarget);
                set.addListener(new ReorderAnimationListener(attachView, draggedView, height));
                set.start();
            } else {
                attachView.hideTrash();
            }
        } else {
            consumed = false;
        }
        if (consumed) {
            return;
        }

        View mobileView = getViewForItemId(mobileId);

        // An UP with no drag running and nothing deferred just resets state through cancelDrag.
        if (!dragging && !deferredStop) {
            cancelDrag();
            return;
        }

        dragging = false;
        deferredStop = false;
        autoScrolling = false;
        activePointerId = -1;

        // Swap animations are still running, so the drop is postponed; deferredStop lets a later
        // stopDrag finish it.
        if (animationCount != 0) {
            deferredStop = true;
            return;
        }

        // Find the hover rectangle of the mobile item after it has been moved into its new position
        hoverRect.offsetTo(mobileView.getLeft(), mobileView.getTop());

        Rect to = new Rect(hoverRect);
        setLocationInWindow(to);
        // Animates the drawable's bounds from where it was dropped to the row's slot in window
        // coordinates; the update listener redraws and the end listener finishes cleanup.
        ObjectAnimator hoverAnimator = ObjectAnimator.ofObject(dragView, "bounds", RECT_EVALUATOR, to);
        hoverAnimator.addUpdateListener(new BoundsUpdateListener(this, 2));
        hoverAnimator.addListener(new InstanceMap(this, 6));
        hoverAnimator.start();
    }

    /**
     * Looks up the ids at the positions just above and below the given row; when the row is not
     * visible its position is taken as -1.
     */
    public final void updateNeighborIds(final long mobileId) {
        final Adapter adapter = getAdapter();
        final View mobileView = getViewForItemId(mobileId);
        final int position = mobileView == null ? -1 : getPositionForView(mobileView);
        aboveItemId = adapter.getItemId(position - 1);
        belowItemId = adapter.getItemId(position + 1);
    }

    public long getMobileItemId() {
        return mobileId;
    }

    public View getMobileView() {
        return getViewForItemId(mobileId);
    }

    /**
     * getItem receives -1 when the dragged row is not laid out.
     */
    public Object getMobileItem() {
        // Return the item data for the mobile view
        View mobileView = getMobileView();
        int position = mobileView == null ? -1 : getPositionForView(mobileView);
        return getAdapter().getItem(position);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Handles touches for every gesture, drag or not; only moves during a drag are kept from
        // ListView.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where initial touch down was
                lastTouchX = event.getX();
                downTouchX = lastTouchX;
                lastTouchY = event.getY();
                downTouchY = lastTouchY;
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    break;
                }

                int pointerIndex = event.findPointerIndex(activePointerId);

                // Deltas are cut to whole pixels and lastTouch advances by the same integers, so
                // fractions carry into the next event: from 100, a move to 103.7 gives 3 (last =
                // 103), then 104.5 gives 1.
                int deltaX = (int) (event.getX(pointerIndex) - lastTouchX);
                int deltaY = (int) (event.getY(pointerIndex) - lastTouchY);
                lastTouchX += deltaX;
                lastTouchY += deltaY;

                if (dragging) {
                    if (!dragItemAnywhere) {
                        deltaX = 0;
                    }
                    // Moves the list-coordinate rect and then a window-coordinate copy, which is
                    // used both for the target hit tests and for drawing.
                    hoverRect.offset(deltaX, deltaY);  // move the drag view
                    Rect rect = new Rect(hoverRect);
                    setLocationInWindow(rect);
                    if (dragItemListener != null) {
                        FaxAttachListView attachView = (FaxAttachListView) dragItemListener;
                        if (attachView.splitPage != null) {
                            if (attachView.intersectsSplitPage(rect)) {
                                attachView.splitPage.setBackgroundResource(R.drawable.trash_over);
                            } else {
                                attachView.splitPage.setBackgroundResource(R.drawable.trash_normal);
                            }
                        }
                        if (attachView.trashView != null) {
                            if (attachView.isOverTrash(rect)) {
                                attachView.trashView.setBackgroundResource(R.drawable.trash_over);
                            } else {
                                attachView.trashView.setBackgroundResource(R.drawable.trash_normal);
                            }
                        }
                    }
                    dragView.setBounds(rect);
                    dragShadowView.invalidate();

                    // keep list from changing if dragging view is off-screen
                    if (hoverRect.right < 0 || hoverRect.left >= getWidth()) {
                        // Returns without swapping or scrolling while the bitmap is entirely off
                        // either side, and skips super so ListView does not scroll from this move.
                        return false;
                    }

                    // The order matters: the swap check reads positions before autoScroll moves
                    // the list, and autoScrolling is cleared so it only reflects this event's
                    // step.
                    checkSwapWithNeighbors();
                    autoScrolling = false;
                    autoScroll();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                stopDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer's index is taken from the action bits; only lifting the
                // pointer that started the drag ends it.
                int pointerId = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT);

                if (pointerId == activePointerId) {
                    stopDrag();
                }
                break;
        }

        // Every event except a move during a drag reaches ListView, so taps, long presses and
        // normal scrolling keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter == null)
            return;

        if (!adapter.hasStableIds())
            throw new IllegalArgumentException("adapter must have stable ids");

        if (!(adapter instanceof ThumbnailAdapter))
            throw new IllegalArgumentException("adapter must implement DynamicListAdapter");
    }

    public void setDragItemAnywhere(boolean dragItemAnywhere) {
        this.dragItemAnywhere = dragItemAnywhere;
    }

    public void setDragViewAlpha(int dragAlpha) {
        this.dragAlpha = dragAlpha;
    }

    public void setDragItemListener(DragItemListener listener) {
        dragItemListener = listener;
    }
}
