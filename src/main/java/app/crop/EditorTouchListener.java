/*
 * Serves two touch roles chosen by kind. Kind 0 forwards to the editor's static touch handler. Any
 * other kind treats the target as a TouchTracker, reports each finger lift as a tap, and marks it
 * as a double tap when it comes within 300 ms of the previous lift.
 */
package app.crop;

import android.view.MotionEvent;
import android.view.View;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;

import app.touch.TouchTracker;

public final class EditorTouchListener implements View.OnTouchListener {
   public final int kind;
   public final Object target;

   public  EditorTouchListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      switch (this.kind) {
         case 0:
            return ImageEditor.onEditorTouch((ImageEditor)this.target, view, event);
         default:
            TouchTracker tracker = (TouchTracker)this.target;
            if (event.getAction() == 1) {
               long now = System.currentTimeMillis();
               long lastTap = tracker.lastTapTime;
               byte notDoubleTap;
               // Example: a lift 250 ms after the last one keeps doubleTap as the previous tap
               // left it, which is true. A gap of 400 ms, or a negative gap after a clock change,
               // clears it before onTap runs.
               if (now - lastTap >= 0L && now - lastTap <= 300L) {
                  notDoubleTap = 0;
               } else {
                  notDoubleTap = 1;
               }

               if (notDoubleTap != 0) {
                  tracker.doubleTap = false;
               }

               tracker.onTap();
               tracker.doubleTap = true;
               tracker.lastTapTime = System.currentTimeMillis();
            }

            return false;
      }
   }
}
