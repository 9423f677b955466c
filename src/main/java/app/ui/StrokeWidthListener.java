/*
 * Applies the stroke-width seek bar to an image editor. A user move sets the width on every
 * selected shape, or on the current tool's paint when nothing is selected.
 */
package app.ui;

import android.widget.SeekBar;

import app.crop.ImageEditorPathListener;
import app.crop2.DrawingBoardView;
import app.drawing.PageItem;
import app.drawing.ShapeSet;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StrokeWidthListener implements SeekBar.OnSeekBarChangeListener {
   public final ImageEditorPathListener listener;

   public StrokeWidthListener(ImageEditorPathListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      ImageEditorPathListener listener = this.listener;
      ImageEditor editor = listener.editor2;
      // Only user drags change widths, so setting the progress from code leaves the shapes alone.
      if (fromUser) {
         // maps progress 0..100 to a stroke width of 1..100
         float width = (float)(Math.pow(progress / 100.0, 4.6293566201D) * 99.0D + 1.0D);
         List shapes;
         PageItem shape = (PageItem)editor.selectionHolder.s().s;
         // A ShapeSet contributes all its items, a single shape contributes itself, and no
         // selection gives an empty list.
         if (shape == null) {
            shapes = new ArrayList<>();
         } else if (shape instanceof ShapeSet) {
            shapes = ((ShapeSet)shape).items;
         } else {
            ArrayList single = new ArrayList<>();
            single.add(shape);
            shapes = single;
         }
         
         // With shapes to change, the board is redrawn once after all of them are updated.
         if (shapes.size() > 0) {
            Iterator shapes2 = shapes.iterator();

            while (shapes2.hasNext()) {
               PageItem item = (PageItem) shapes2.next();
               
               item.setStrokeWidth(width);
            }

            ((DrawingBoardView)editor.board.view).invalidate();
         } else {
            editor.toolHolder.getPaint().setStrokeWidth(width);
         }
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {

   }
}
