package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ellelio.mobilefax.Utils.Custom.MyTabGroup;

/**
 * kind 0 keeps MyTabGroup's list of compound buttons and its checked id in step. Other kinds were
 * CoordinatorLayout's own listener, which the real CoordinatorLayout keeps.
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
         // CoordinatorLayout's own copy of this listener: the real CoordinatorLayout does this itself.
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
         // CoordinatorLayout's own copy of this listener: the real CoordinatorLayout does this itself.
         return;
      }
   }
}
