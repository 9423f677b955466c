package app.setup.phone;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.crop2.DrawingBoardView;
import com.ellelio.mobilefax.Utils.Custom.BottomMenu;

/**
 * routes gesture callbacks to one of several owners, chosen by type
 */
public final class GestureRouter extends GestureDetector.SimpleOnGestureListener {
    // constants for gesture types
    private static final int FIRST_FRAME_SELECTOR = 0;
    private static final int DRAWING_BOARD_ZOOM = 1;
    private static final int BOTTOM_MENU_SLIDE = 2;

    /**
     * type fixes target's class: 0 needs a SelectionStep, 1 a DrawingBoardView, and 2 a
     * BottomMenu. A mismatch throws ClassCastException when the first matching gesture arrives.
     */
    private final int type;
    private final Object target;

    /**
     * Constructor
     */
    public GestureRouter(Object owner, int type) {
        super();
        this.type = type;
        this.target = owner;
    }

    /**
     * Notified of a tap event.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        switch (this.type) {
            case FIRST_FRAME_SELECTOR:
                SelectionStep owner0 = (SelectionStep) target;
                // The callback receives no view, so it uses the one recorded by
                // SelectionStep.onTouch just before the detector ran.
                owner0.onClick(owner0.lastTouched);
                return true;
        }
        return super.onSingleTapUp(event);
    }

    /**
     * Notified when a tap occurs with the down MotionEvent that triggered it.
     * This will be triggered immediately for every down event.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        switch (this.type) {
            case BOTTOM_MENU_SLIDE:
                // For the bottom menu, the down event is reported as handled so that the gesture
                // is claimed from its start.
                return true;
        }
        return super.onDown(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        switch (this.type) {
            case DRAWING_BOARD_ZOOM:
                // do nothing
                return false;
        }
        return super.onDoubleTap(event);
    }

    /**
     * Notified of a scroll event.
     */
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        switch (this.type) {
            case DRAWING_BOARD_ZOOM:
                // forward to the drawing board
                DrawingBoardView owner1 = (DrawingBoardView) target;
                // Scrolls reach the drawing board only while it is pinching, but they are always
                // reported as consumed.
                if (owner1.pinching) {
                    owner1.onScroll(event1, event2, distanceX, distanceY);
                }
                return true;
            case BOTTOM_MENU_SLIDE:
                // ignore attempts to drag horizontally
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A mostly horizontal move leaves the menu unchanged and is reported as
                    // unhandled.
                    return false;
                }

                // start capturing touch events in some cases
                BottomMenu menu = (BottomMenu) target;
                // On the first vertical scroll, the offsets reset and the parent is told not to
                // intercept, so later moves keep reaching the menu.
                if (menu.intercepting == false) {
                    menu.intercepting = true;
                    menu.startOffset = 0;
                    menu.slideOffset = 0;
                    menu.requestDisallowInterceptTouchEvent(true);
                }

                // set the height in response to the user's swipe
                menu.startOffset += distanceY;
                int height = menu.getHeight() + (int) menu.startOffset;
                height = Math.min(height, menu.menuHeight);
                menu.setHeight(height);
                return true;
        }
        return super.onScroll(event1, event2, distanceX, distanceY);
    }

    /**
     * Notified of flings.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        switch (this.type) {
            case DRAWING_BOARD_ZOOM:
                // forward to the drawing board
                DrawingBoardView owner1 = (DrawingBoardView) target;
                if (owner1.pinching) {
                    owner1.onFling(event1, event2, velocityX, velocityY);
                }
                return true;
            case BOTTOM_MENU_SLIDE:
                // record the fling distance when the fling ends below the menu top
                BottomMenu menu = (BottomMenu) target;
                // menuTop is the part of the view above a full-height menu. With height 800 and
                // menuHeight 300 it is 500, so only flings ending below y 500 record slideOffset,
                // which is positive for upward flings.
                int menuTop = menu.getHeight() - menu.menuHeight;
                if (event2.getY() > menuTop) {
                    menu.slideOffset = event1.getY() - event2.getY();
                }
                return true;
        }
        return super.onFling(event1, event2, velocityX, velocityY);
    }
}
