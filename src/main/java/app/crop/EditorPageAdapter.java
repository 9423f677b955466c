/*
 * Keeps the editor's shared drawing board attached to the primary page whenever the pager destroys
 * another page. The destroyed position picks which FaxPageParcel's document and history become
 * current on the editor and the board. The board is then rebound to the primary page's
 * DrawingBoardView, the active tool is clicked again, and the undo button is set from the history.
 */
package app.crop;

import android.view.View;
import android.view.ViewGroup;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.google.android.gms.internal.ads.PageDocument;

import java.util.Stack;

import app.actions.ActionRunnable;
import app.client.CoverPageClient;
import app.crop2.DrawingBoardView;
import app.drawing.board.DrawingBoard;
import app.holder.ActivityHolder;

public final class EditorPageAdapter extends CropPagerAdapter {
   public final ImageEditor editor;

   public EditorPageAdapter(ImageEditor editor) {
      super(editor);
      this.editor = editor;
   }

   public final void destroyItem(ViewGroup container, int position, PageView page) {
      // The primary page is never torn down here, so the view the board draws into stays valid.
      if (this.primaryItem == page) {
         ;
      } else {
         super.destroyItem(container, position, page);
         ImageEditor editor = this.editor;
         FaxPageParcel parcel = editor.pages[position];
         PageDocument document = editor.selectionHolder = parcel.document;
         ActivityHolder history = editor.historyHolder = parcel.history;
         DrawingBoard board = editor.board;
         board.selectionHolder = document;
         board.historyHolder = history;
         DrawingBoardView childImageView = (DrawingBoardView)this.primaryItem.getChildImageView();
         PageDocument boardDocument = board.selectionHolder;
         CoverPageClient client = new CoverPageClient(7, false);
         client.view = childImageView;
         client.toolHolder = board.toolHolder;
         client.items = boardDocument;
         board.view = childImageView;
         childImageView.setViewProxy(client);
         ((DrawingBoardView)board.view).setDrawingBoard(board);
         board.layer.view = childImageView;
         ((DrawingBoardView)editor.board.view).invalidate();
         // selectedButton must be non-null here; it is cleared before callOnClick, so the click
         // handler runs while no tool is marked as selected.
         View activeTool = editor.selectedButton;
         editor.selectedButton = null;
         activeTool.callOnClick();
         ActivityHolder currentHistory = editor.historyHolder;
         currentHistory.changeListener = new ActionRunnable(this, 14);
         // Undo is enabled only when the history's primary stack holds at least one action.
         boolean canUndo = !((Stack)currentHistory.primary).isEmpty();
         editor.findViewById(R.id.undoBtn).setEnabled(canUndo);
      }

   }
}
