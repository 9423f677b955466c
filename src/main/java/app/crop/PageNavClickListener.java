/*
 * Routes a click to page navigation: kind 0 moves the editor to the next page, and every other
 * kind moves it to the previous page.
 */
package app.crop;

import android.view.View;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;

public final class PageNavClickListener implements View.OnClickListener {
   public final int kind;
   public final ImageEditor editor;

   public  PageNavClickListener(ImageEditor editor, int kind) {
      this.kind = kind;
      this.editor = editor;
   }

   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.editor.onClickNextPage(view);
            break;
         default:
            this.editor.onClickPrevPage(view);
      }

   }
}
