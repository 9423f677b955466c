/*
 * One checked-change listener for two targets, chosen by kind: kind 0 makes a MyTabGroup act as
 * single choice, and kind 1 saves a preference and closes a PreferenceCheckDialog.
 */
package app.ui;

import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import app.util3.AppUtils;

import com.ellelio.mobilefax.Utils.Custom.MyTabGroup;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final Object target;

   public CheckedChangeListener(Object var1, int var2) {
      this.kind = var2;
      this.target = var1;
   }

   @Override
   public final void onCheckedChanged(CompoundButton var1, boolean var2) {
      switch(this.kind) {
      case 0:
         MyTabGroup var3 = (MyTabGroup)this.target;
         // hasPendingCheck guards against re-entry: unchecking the previous button can fire this
         // listener again, and that nested call then does nothing.
         if (!var3.hasPendingCheck) {
            var3.hasPendingCheck = true;
            int checkedId = var3.checkedId;
            if (checkedId != -1) {
               View previous = var3.findViewById(checkedId);
               if (previous != null && previous instanceof Checkable) {
                  ((Checkable)previous).setChecked(false);
               }
            }

            var3.hasPendingCheck = false;
            MyTabGroup.applyCheckedId(var3, var1.getId());
         }

         return;
      default:
         PreferenceCheckDialog var4 = (PreferenceCheckDialog)this.target;
         // Stores the inverse of the checked state, so a ticked box saves false under the dialog's
         // key.
         AppUtils.putBooleanPref(var4.preferenceKey, !var2);
         var4.dismiss();
         return;
      }
   }
}
