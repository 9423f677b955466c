/*
 * An ArrayAdapter whose rows show each IconItem's text, with its icon drawn to the left of the
 * text view.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util3.UiUtils;

public final class IconArrayAdapter extends ArrayAdapter {
   public int textViewId;

   @Override
   public final View getView(int position, View var2, ViewGroup parent) {
      View convertView = super.getView(position, var2, parent);
      if (convertView == null) {
         return null;
      } else {
         TextView var9;
         try {
            int id = this.textViewId;
            // With textViewId 0 the whole row view must itself be a TextView; otherwise the id is
            // looked up inside the row. A wrong type fails as IllegalStateException.
            if (id == 0) {
               var9 = (TextView)convertView;
            } else {
               var9 = (TextView)convertView.findViewById(id);
            }
         } catch (ClassCastException var8) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", var8);
         }

         // Items must be IconItem; an icon id of 0 skips setting the drawable and the 12 dp
         // padding.
         int var3 = ((IconItem)this.getItem(position)).iconResId;
         if (var3 != 0) {
            var9.setCompoundDrawablesWithIntrinsicBounds(var3, 0, 0, 0);
            var9.setCompoundDrawablePadding(UiUtils.dpToPx((Context)null, 12.0F));
         }

         return convertView;
      }
   }

   public IconArrayAdapter(Context var1, int var2) {
      super(var1, var2);
   }
}
