/*
 * Takes the path of a saved file and ends the editor with it. Kind 0 returns the path in the extra
 * outFilePath with result -1. Any other kind forwards the file to editor.replyTo, then cancels and
 * finishes the editor with -1.
 */
package app.crop;

import android.content.Intent;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;

public final class ImageEditorPathListener implements PathCallback2 {
   public final int kind;
   public final ImageEditor editor2;

   public  ImageEditorPathListener(ImageEditor editor, int kind) {
      this.kind = kind;
      this.editor2 = editor;
   }

   public final void onFileReady(String path) {
      ImageEditor editor = this.editor2;
      switch (this.kind) {
         case 0:
            editor.finishWithResult(-1, (new Intent()).putExtra("outFilePath", path));
            break;
         default:
            ImageViewer.forwardFile(editor, editor.replyTo, path, null);
            editor.cancelAndFinish(-1);
      }
   }
}
