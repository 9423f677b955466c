package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ellelio.mobilefax.Utils.Custom.MyTabGroup;

/**
 * kind 0 keeps MyTabGroup's list of compound buttons and its checked id in step. Other kinds
 * forward to the CoordinatorLayout's own listener.
 */
public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
   public final int kind;
   public final ViewGroup group;

   public HierarchyChangeListener(ViewGroup group, int kind) {
      this.kind = kind;
      this.group = group;
   }

   @Override
   public final void onChildViewAdded(View var1, View var2) {
      switch (this.kind) {
      case 0:
         MyTabGroup tabGroup = (MyTabGroup)this.group;

         // Only direct children of the group count; views added deeper in the tree are ignored.
         if (var1 == tabGroup && var2 instanceof CompoundButton) {
            // A button without an id is left out of tabViews but still gets the group's check
            // listener.
            if (var2.getId() != -1) {
               tabGroup.tabViews.add(var2);
            }

            CompoundButton var6 = (CompoundButton)var2;

            // A child added already checked becomes the checked id. A later checked child replaces
            // an earlier one.
            if (var6.isChecked()) {
               tabGroup.checkedId = var2.getId();
            }
            var6.setOnCheckedChangeListener(tabGroup.childClickListener);
         }
         return;
      default:
         ViewGroup.OnHierarchyChangeListener listener = ((CoordinatorLayout)this.group).mOnHierarchyChangeListener;
         if (listener != null) {
            listener.onChildViewAdded(var1, var2);
         }
         return;
      }
   }

   @Override
   public final void onChildViewRemoved(View var1, View var2) {
      switch (this.kind) {
      case 0:
         MyTabGroup tabGroup = (MyTabGroup)this.group;
         if (var1 == tabGroup && var2 instanceof CompoundButton) {
            ((CompoundButton)var2).setOnCheckedChangeListener(null);
            tabGroup.tabViews.remove(var2);
         }
         return;
      default:
         CoordinatorLayout var5 = (CoordinatorLayout)this.group;
         // The layout reacts to the removal before the outer listener hears of it.
         var5.onChildViewsChanged(2);
         ViewGroup.OnHierarchyChangeListener listener = var5.mOnHierarchyChangeListener;
         if (listener != null) {
            listener.onChildViewRemoved(var1, var2);
         }
         return;
      }
   }
}
