package app.ui;

import android.widget.ProgressBar;

/**
 * Deferred action associated with a {@link ProgressOverlay}: mode 0 shows it, any other mode hides it.
 */
public final class ProgressOverlayTask implements Runnable {

	public final int mode;
	public final ProgressOverlay owner;
	
	public ProgressOverlayTask(ProgressOverlay owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		
		// Don't try to re-add a view already in visible state
		ProgressOverlay that = owner;
		// Must run on the overlay handler's thread, because it calls into the WindowManager.
		switch(mode) {
		case 0: {
			// The view is added only on the change from 0 to 1. The count still rises even when
			// there is no progress bar.
			if(that.showCount == 0) {
				ProgressBar child = that.progressBar;
				if(child != null) {
					that.windowManager.addView(child, that.layoutParams);
				}
			}
			that.showCount++;
		} break;
		default: {
			// Nothing to undo if the overlay was already dismissed.
			if(that.showCount <= 0) break;
			that.showCount--;
			// The view is removed only when the last show is undone.
			if(that.showCount == 0) {
				ProgressBar child = that.progressBar;
				if(child != null) {
					that.windowManager.removeViewImmediate(child);					
				}
			}
		} break;
		}
	}
}
