package app.ui;

import android.graphics.Rect;

/**
 * The layout that a DynamicListView reports its drags to (the attach list with its drop targets).
 */
public interface DragItemListener {
   boolean intersectsSplitPage(Rect rect);
}
