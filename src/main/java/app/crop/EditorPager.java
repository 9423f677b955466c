/*
 * Passes every touch on to the child page views, then, on each finger lift while the pointer tool
 * is active, sends the current document's item to the editor's color selection.
 */
package app.crop;

import android.content.Context;
import android.view.MotionEvent;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.google.android.gms.internal.ads.PageDocument;

import app.drawing.PageItem;

/**
 * 不拦截触摸事件; 当前工具为pointerTool时, 抬起手指后选中当前文档的项目
 */
public final class EditorPager extends CropHelperPager {
   public final ImageEditor editor2;

   public EditorPager(ImageEditor editor, Context context) {
      super(editor, context);
      this.editor2 = editor;
   }

   public final boolean dispatchTouchEvent(MotionEvent event) {
      // The child views handle the event before the selection is read, and their result is
      // returned unchanged.
      boolean handled = super.dispatchTouchEvent(event);
      ImageEditor editor = this.editor2;
      if (editor.selectedButton == editor.pointerTool && event.getActionMasked() == 1) {
         PageDocument document = editor.selectionHolder;
         if (document != null) {
            editor.syncColorSelection((PageItem)document.s().s);
         }
      }

      return handled;
   }

   public final boolean onInterceptTouchEvent(MotionEvent event) {
      return false;
   }

   public final boolean onTouchEvent(MotionEvent event) {
      return false;
   }
}
