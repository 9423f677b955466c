/*
 * Routes a dialog button press to the image editor by the kind fixed at construction: kind 0
 * starts saving, and every other kind finishes the editor; the pressed button index is never read.
 */
package app.crop;

import android.content.DialogInterface;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;

public final class EditorDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final ImageEditor editor2;

   public  EditorDialogClickListener(ImageEditor editor, int kind) {
      this.kind = kind;
      this.editor2 = editor;
   }

   public final void onClick(DialogInterface dialog, int which) {
      ImageEditor editor = this.editor2;
      switch (this.kind) {
         case 0:
            editor.startSave();
            break;
         default:
            editor.finish();
      }
   }
}
