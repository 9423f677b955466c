/*
 * Shows a progress spinner as a window added through the WindowManager, keeping one
 * reference-counted overlay per context in a shared tracker. showOverlay creates or reuses the
 * instance and builds the ProgressBar and layout params if needed. It then runs or posts a
 * ProgressOverlayTask that adds the view on the first show and only counts later ones. hideOverlay
 * runs or posts the matching decrement, which removes the view when the count reaches zero.
 * dismiss removes the view at once and resets the count, so hide tasks still pending afterwards
 * find zero and do nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * Reference-counted progress spinner shown as a window overlay, one per context. The overlay may
 * optionally dim the screen behind it.
 */
public final class ProgressOverlay implements Dismissible {
	
	/**
	 * Maps each context to its overlay, so repeated shows for one context share a single count.
	 */
	public static final ActivityTracker instances;
	public final Context context;
	public final WindowManager windowManager;
	/**
	 * Number of outstanding shows; the view is in the window only while this is above zero.
	 */
	public int showCount;
	/**
	 * Null until createViews runs and again after dismiss; showOverlay rebuilds it whenever it is
	 * null.
	 */
	public ProgressBar progressBar;
	public WindowManager.LayoutParams layoutParams;
	/**
	 * Selects both the spinner style and whether FLAG_DIM_BEHIND is set, so changing it requires
	 * rebuilding the views.
	 */
	public boolean dimBackground;
	/**
	 * Bound to the looper of the thread that constructs the overlay; show and hide tasks from
	 * other threads are posted to it.
	 */
	public final Handler handler;

	public ProgressOverlay(Context context) {
		this.showCount = 0;
		this.progressBar = null;
		this.context = context;
		this.dimBackground = true;
		this.handler = new Handler();
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public static ProgressOverlay showOverlay(Context context, boolean dim) {
		ProgressOverlay dialog = (ProgressOverlay) instances.get(context);
		if(dialog == null) {
			dialog = new ProgressOverlay(context);
			instances.put(context, dialog);
		}
		else if(dialog.progressBar != null) {
			// A built overlay whose dim setting differs is dismissed so that createViews below
			// rebuilds it with the new style. This also drops its show count to zero.
			boolean recreate = dialog.dimBackground != dim;
			if(recreate) {
				dialog.dismiss();
			}
		}
		
		// Apply configuration settings for the presentation appearance and display a view
		dialog.dimBackground = dim;
		// Locking the instance serializes with hideOverlay and with the synchronized dismiss and
		// isVisible.
		synchronized(dialog) {
			ProgressOverlay that = dialog;
			if(that.context instanceof Activity && ((Activity) that.context).isFinishing()) {
				// A finishing activity does not get the overlay
			}
			else {
				if(that.progressBar == null) {
					that.createViews();
				}
				ProgressOverlayTask displayProgressTask = new ProgressOverlayTask(that, 0);
				// Off the handler's thread the add is posted. On that thread the task runs at
				// once, so the count is already updated when this returns.
				if(Looper.myLooper() != that.handler.getLooper()) {
					that.handler.post(displayProgressTask);
				}
				else {
					displayProgressTask.run();
				}
			}
		}
		return dialog;
	}

	/**
	 * Destroys the view immediately.
	 */
	@Override
	public final void dismissNow() {
		dismiss();
	}
	
	/**
	 * Undoes one showOverlay for the context; does nothing if no overlay was ever registered for
	 * it.
	 */
	public static void hideOverlay(Context context) {
		ProgressOverlay overlay = (ProgressOverlay) instances.get(context);
		if(overlay != null) {
			synchronized(overlay) {
				boolean visible = overlay.isVisible();
				// Nothing is queued when the overlay is not visible on the handler's thread. From
				// another thread the hide is always posted, behind any show still pending there.
				if(visible || Looper.myLooper() != overlay.handler.getLooper()) {
					ProgressOverlayTask hideProgressTask = new ProgressOverlayTask(overlay, 1);
					if(Looper.myLooper() != overlay.handler.getLooper()) {
						overlay.handler.post(hideProgressTask);
					}
					else {
						hideProgressTask.run();
					}
				}
			}
		}
	}
	
	/**
	 * The large spinner style is used when dimming and the inverse style otherwise; the window
	 * wraps the spinner's size.
	 */
	public final void createViews() {
		if(dimBackground) {
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		}
		else { 
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
		}
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		if(dimBackground) {
			layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		}
		Context activity = context;
		int[] attr = new int[1];
		attr[0] = android.R.attr.backgroundDimAmount;
		TypedArray styledAttributes = activity.obtainStyledAttributes(attr);
		// The dim amount comes from the theme's backgroundDimAmount, falling back to 0.6; it only
		// has an effect when FLAG_DIM_BEHIND was set above.
		layoutParams.dimAmount = styledAttributes.getFloat(0, 0.6f);
		styledAttributes.recycle();
	}
	
	public final synchronized boolean isVisible() {
		return showCount > 0;
	}

	/**
	 * Does nothing if the views were never built; otherwise forgets them so the next show creates
	 * new ones.
	 */
	public final synchronized void dismiss() {
		if(progressBar == null) {
			return;
		}
		if(isVisible()) {
			windowManager.removeViewImmediate(progressBar);
		}
		progressBar = null;
		showCount = 0;
	}
	
	static {
		instances = new ActivityTracker();
	}
}
