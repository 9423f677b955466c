/*
 * Animator listener whose kind picks what happens when an animation ends. Kind 5 hides the split
 * page of a FaxAttachListView. Every other kind treats the target as a DynamicListView whose
 * dragged row has just settled, so its drag state is cleared and the list is enabled again. Only
 * kind 6 disables the list when the animation starts, so the start and end callbacks pair up for
 * that kind.
 */
package D0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.ReorderHolder;

import com.ellelio.mobilefax.FaxSend.FaxAttachListView;
import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

/**
 * Animation ends of the attach list: kind 5 hides the faded split target; kind 6 settles a dropped
 * row (the list is disabled while the row moves into place).
 */
public final class InstanceMap extends AnimatorListenerAdapter {
   public final Object target;
   public final int kind;

   public InstanceMap(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      if (kind == 6) {
         ((DynamicListView) target).setEnabled(false);
      }
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      if (kind == 5) {
         View splitPage = ((FaxAttachListView) target).splitPage;
         if (splitPage != null) {
            splitPage.setVisibility(View.INVISIBLE);
         }
         return;
      }
      // Any kind other than 5 reaches this line, so for those kinds the target must be a
      // DynamicListView or the cast fails.
      DynamicListView list = (DynamicListView) target;
      // The row view is looked up before mobileId is reset to -1, because after the reset the id
      // no longer names it.
      View mobileView = list.getViewForItemId(list.mobileId);
      list.aboveItemId = -1;
      list.mobileId = -1;
      list.belowItemId = -1;
      if (mobileView != null) {
         mobileView.setVisibility(View.VISIBLE);
      }
      // The drag view and its shadow are dropped before setEnabled(true) and invalidate, so the
      // redraw shows the list without the floating image.
      list.dragView = null;
      list.removeDragShadow();
      list.setEnabled(true);
      list.invalidate();
      if (list.dragItemListener != null) {
         ((ReorderHolder) list.dragItemListener).commitSelection();
      }
   }
}
