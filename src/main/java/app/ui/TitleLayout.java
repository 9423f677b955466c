/*
 * A frame layout that stretches its container and content to its full width after the normal
 * layout, then keeps a visible title at least 16 dp to the right of a visible icon.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util3.UiUtils;

public final class TitleLayout extends FrameLayout {
   public View content;
   public ViewGroup container;
   public TextView title;
   public ImageView icon;
   public ImageView actionIcon;

   @Override
   public final void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      this.container.layout(l, t, r, b);
      
      View content = this.content;
      content.layout(l, content.getTop(), r, this.content.getBottom());

      int left;
      int right;
      int var10;

      // shift the title right when it would come too close to the icon
      if (this.title.getVisibility() == View.VISIBLE && this.icon.getVisibility() == View.VISIBLE) {
         var10 = UiUtils.dpToPx(this.getContext(), 16.0F);
         left = this.title.getLeft();
         right = this.icon.getRight();
         // E.g. icon right 40, title left 44 and a 16 dp gap of 32 px give a shift of 40 - 44 + 32
         // = 28. If either view is hidden, the last translation stays.
         if (left - right < var10) {
            this.title.setTranslationX((float)(right - left + var10));
         } else {
            this.title.setTranslationX(0.0F);
         }
      }
   }

   public TitleLayout(Context context) {
      super(context);
   }
}
