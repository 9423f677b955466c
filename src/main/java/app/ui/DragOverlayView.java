/*
 * View that paints the drag bitmap held by a DynamicListView and owns no image itself; each
 * dispatchDraw reads list.dragView afresh and draws nothing while it is null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ellelio.mobilefax.Utils.Custom.DynamicListView;

public final class DragOverlayView extends View {

	public final DynamicListView list;
	
	public DragOverlayView(DynamicListView list2, Context context) {
		super(context);
		this.list = list2;
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		BitmapDrawable bitmapView = list.dragView;
		if(bitmapView != null) {
			bitmapView.draw(canvas);
		}
	}
}
