/*
 * A tooltip popup that drops down from an anchor view, or is centred over a fallback view when
 * there is no anchor, and can post a dispatch task after a delay. While it is shown for an anchor,
 * a global layout listener sits on that anchor; the next show or dismiss removes it, so the popup
 * registers at most one at a time.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.click.ClickDispatcher;
import app.request.DispatchTask;
import app.storage.StorageUtils;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.MobileFaxApplication;
import com.ellelio.mobilefax.Utils.Custom.TooltipView;

public class TooltipPopup extends AnchoredPopupWindow {
	
	public Handler hideHandler;
	public View anchor2;
	public final Context context;
	public androidx.appcompat.view.menu.TooltipLayoutListener layoutListener;
	public final DispatchTask hideRunnable;

	public TooltipPopup(Context context) {
		super(-2, -2);
		layoutListener = null;
		hideHandler = null;

		hideRunnable = new DispatchTask(this, 22);
	   
		this.context = context;
		StorageUtils.setWindowLayoutType(this, 1000);
		setContentView((TooltipView) View.inflate(context, R.layout.tooltip_view, null));
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
		getContentView().setOnClickListener(new ClickDispatcher(this, 6));
		// The tooltip layout's checkbox is hidden, since this popup shows text only.
		getContentView().findViewById(R.id.popup_checkbox).setVisibility(View.GONE);
	}

	/**
	 * A no-op unless both an anchor and a pending listener exist. The field is cleared, so each
	 * listener is removed once.
	 */
	public final void removeLayoutListener() {
		View anchor;
		
		anchor = this.anchor2;
		if (anchor != null && layoutListener != null) {
			ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
			viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
			layoutListener = null;
		}

	}

	/**
	 * anchor is the view the tooltip attaches to and becomes anchor2. The anchor2 parameter is
	 * used only as the parent view for a centred popup when anchor is null.
	 */
	public final void show(CharSequence text, View anchor, View anchor2, long dismissDelayMs) {
		TooltipView contentView;
		
		// Runs before anchor2 is replaced, so the pending listener is removed from the earlier anchor.
		removeLayoutListener();
		this.anchor2 = anchor;

		if (anchor != null) {
			// Kept in layoutListener so removeLayoutListener can remove it later.
			androidx.appcompat.view.menu.TooltipLayoutListener var10 = new androidx.appcompat.view.menu.TooltipLayoutListener(this, 2);
			layoutListener = var10;
			ViewTreeObserver viewTreeObserver = anchor.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(var10);
		}

		((TooltipView)getContentView()).setAnchor(anchor);
		contentView = (TooltipView)getContentView();

		contentView.setText(text);
		
		if (anchor != null) {
			// Measuring with 0, 0, which is UNSPECIFIED, gives the text's natural height, and that
			// height then sizes the popup.
			contentView.measure(0, 0);
			setHeight(contentView.getMeasuredHeight());
		}

		updatePosition();
		
		if (anchor != null) {
			showAsDropDown(anchor, contentView.computeHorizontalOffset(), 0);
		} else {
			// Gravity 17 is CENTER.
			showAtLocation(anchor2, 17, 0, 0);
		}

		if (anchor != null) {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// widen the tooltip when it does not fit above the anchor
			if (location[1] - getHeight() < 0) {
				Point point = new Point();
				((WindowManager)MobileFaxApplication.instance.getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
				// E.g. a 1080 px wide display allows 810 px.
				int maxWidth = point.x * 3 / 4;

				if (contentView.getMaxWidth() < maxWidth) {
					contentView.setMaxWidth(maxWidth);
				}
			}
		}

		// A task still pending from an earlier show is cancelled, so only the latest delay
		// applies.
		Handler handler = hideHandler;
		if (handler != null) {
			handler.removeCallbacks(hideRunnable);
			hideHandler = null;
		}

		// A delay of zero or less posts nothing, so the tooltip stays until dismissed.
		if (dismissDelayMs > 0L) {
			hideHandler = new Handler();
			hideHandler.postDelayed(hideRunnable, dismissDelayMs);
		}

	}

	public final void updatePosition() {
		int var1 = ((TooltipView)getContentView()).computeHorizontalOffset();
		this.update(anchor2, var1, 0, -1, -1);
	}

	@Override
	public final void dismiss() {
		// Runs after the window is gone, so any pending listener is removed.
		super.dismiss();
		removeLayoutListener();
	}
}
